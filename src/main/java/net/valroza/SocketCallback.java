/*
 * Receives connection events and packages; packageSize is the byte count discarded from the buffer
 * for that package.
 */
package net.valroza;

/**
 *
 * 通信回调
 */
public interface SocketCallback {
    void onOpened();    // call when connection opened
    void onData(byte[] recvData, int packageSize);
    void onClosed();
    void onConnectError(SocketOptions config);
    void onConnectTimeout(SocketOptions config);
    void onIdle();
}
