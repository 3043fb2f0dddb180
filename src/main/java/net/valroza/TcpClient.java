package net.valroza;

/**
 * TCP client on MINA: connect opens a MinaSocketClient with the options set, whose events reach
 * the SocketCallback through AbstractSocketClient; close disconnects it.
 */
public class TcpClient extends AbstractSocketClient {

    public TcpClient(PackageReader reader, SocketCallback callback) {
        super(reader, callback);
    }

    public void setOptions(SocketOptions options) {
        setConfig(options);
    }

    public void connect() {
        closeSocket();
        socket = new MinaSocketClient(config, getHandler());
    }

    public void close() {
        closeSocket();
    }

    @Override
    protected void reset() {
        socket = null;
    }
}
