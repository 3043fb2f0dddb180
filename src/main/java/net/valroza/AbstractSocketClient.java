/*
 * Turns socket events into SocketCallback calls for subclasses that own the socket handler. A
 * MainThreadHandler built around this object feeds it open, close, idle, error and data events.
 * Incoming bytes pile up in a PackageBuffer, and the PackageReader cuts whole packages out of it;
 * each package reaches the callback only after its bytes are dropped from the buffer. Outgoing
 * data passes through the same reader's truncate before reaching the socket.
 */
package net.valroza;

import org.apache.mina.core.session.IoSession;

abstract class AbstractSocketClient implements MainThreadHandler.SocketEventListener
{
    boolean connected = false;
    BaseSocketHandler socket;
    private final MainThreadHandler handler;
    private final SocketCallback callback;

    /**
     * Created on the first data and set to null on close, so bytes of an unfinished package do not
     * carry over to a new session.
     */
    PackageBuffer buffer;
    private PackageReader parser;

    AbstractSocketClient(final PackageReader parser, final SocketCallback cb) {
        initParser(parser);
        this.callback = cb;
        this.handler = new MainThreadHandler(this);
    }

    private void receive(byte[] buf) {
        if (buf != null && buf.length > 0) {

            if (this.buffer == null) {
                this.buffer = new PackageBuffer();
            }

            this.buffer.append(buf);
            // Reads until the reader yields no package. With DefaultPackageReader the first pass
            // takes the whole buffer, and the second sees size 0 and gets null data with length 0,
            // which stops the loop.
            parsePackets();
        }
    }

    private void parsePackets() {
        while (true) {
            PackageData pkgData = parser.readPackage(buffer);
            if (pkgData != null && pkgData.getLength() > 0) {
                // Bytes are discarded before the callback runs, as the PackageReader contract
                // requires. A package with null data is still dropped but is not delivered.
                buffer.discard(pkgData.getLength());
                if (pkgData.getData() != null && callback != null) {
                    callback.onData(pkgData.getData(), pkgData.getLength());
                }
            } else {
                break;
            }
        }
    }

    private void initParser(PackageReader parser) {
        this.parser = parser == null ? new DefaultPackageReader() : parser;
    }

    public boolean isConnected() {
        return connected;
    }

    public int send(final byte[] data, final int count) {
        if (socket == null) {
            return 0;
        }
        // DefaultPackageReader cuts to count when the array is longer: 10 bytes with count 4 sends
        // 4, and with count 12 all 10 go out.
        byte[] sendData = parser.truncate(data, count);
        if (sendData != null && sendData.length > 0) {
            return socket.writeData(sendData, sendData.length);
        }
        return 0;
    }

    void closeSocket() {
        if (socket != null) {
            socket.disconnect();
        }
    }

    protected abstract void reset();

    @Override
    public void onIdle(final IoSession session) {
        if (callback != null)
            callback.onIdle();
    }

    @Override
    public void onOpened(final IoSession session)
    {
        connected = true;
        if (callback != null)
            callback.onOpened();
    }

    @Override
    public void onClosed(final IoSession session)
    {
        reset();
        connected = false;
        buffer = null;
        if (callback != null)
            callback.onClosed();
    }

    @Override
    public void onConnectError(SocketOptions streamSelectDialog) {
        if (callback != null)
            callback.onConnectError(streamSelectDialog);
    }

    @Override
    public void onConnectTimeout(SocketOptions streamSelectDialog) {
        if (callback != null)
            callback.onConnectTimeout(streamSelectDialog);
    }

    @Override
    public void onData(final IoSession session, final byte[] buf)
    {
        receive(buf);
    }

    public MainThreadHandler getHandler() {
        return handler;
    }

    SocketOptions config;
    public void setConfig(SocketOptions config) {
        this.config = config;
    }

}
