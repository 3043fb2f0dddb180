package net.valroza;

/**
 * Where and how a TcpClient connects: the peer's host and port, an optional local address, the
 * idle time (seconds, 0 for none) and the number of connect attempts (0 or less means 5).
 */
public class SocketOptions {
    private String host;
    private int port;
    private String localHost;
    private int localPort;
    private int heartbeatInterval;
    private String heartbeatData;
    private int readTimeout;
    private int connectTimeout;
    private int retryCount;

    public String getHost() {
        return host;
    }

    public int getPort() {
        return port;
    }

    public String getLocalHost() {
        return localHost;
    }

    public int getLocalPort() {
        return localPort;
    }

    /**
     * The heartbeat interval is the idle time after which the session reports idle.
     */
    public int getIdleTime() {
        return heartbeatInterval;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public SocketOptions setIp(String ip) {
        this.host = ip;
        return this;
    }

    public SocketOptions setPort(int port) {
        this.port = port;
        return this;
    }

    public SocketOptions setHeartbeatInterval(int seconds) {
        this.heartbeatInterval = seconds;
        return this;
    }

    public SocketOptions setHeartbeatData(String data) {
        this.heartbeatData = data;
        return this;
    }

    public SocketOptions setReadTimeout(int readTimeout) {
        this.readTimeout = readTimeout;
        return this;
    }

    public SocketOptions setConnectTimeout(int connectTimeout) {
        this.connectTimeout = connectTimeout;
        return this;
    }
}
