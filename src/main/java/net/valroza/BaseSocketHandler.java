/*
 * MINA handler base that writes byte arrays to the current session and forwards received data and
 * sent notices to a MainThreadHandler; subclasses set session and handler and decide how to
 * disconnect.
 */
package net.valroza;

import java.io.IOException;

import org.apache.mina.core.buffer.IoBuffer;
import org.apache.mina.core.service.IoHandlerAdapter;
import org.apache.mina.core.session.IoSession;

abstract class BaseSocketHandler extends IoHandlerAdapter {
    volatile IoSession session;
    MainThreadHandler handler;

    public abstract void disconnect();

    public int writeData(byte[] data, int dataLength) {
        int n = 0;
        if (session == null) {
            return n;
        }

        // The array length wins over the given count, so the whole array is written.
        if (data.length!=dataLength) {
            dataLength = data.length;
        }

        IoBuffer buffer = IoBuffer.allocate(dataLength);
        buffer.put(data);
        // flip puts the limit at the written bytes and the position at zero, so session.write
        // sends exactly them.
        buffer.flip();

        session.write(buffer);
        // This is the count queued with session.write, which completes asynchronously, not a
        // confirmed send.
        n = dataLength;

        return n;
    }

    @Override
    public void exceptionCaught(IoSession session, Throwable cause) throws Exception {
        super.exceptionCaught(session, cause);
    }

    @Override
    public void messageReceived(IoSession session, Object message) throws Exception {
        super.messageReceived(session, message);

        if (handler==null) {
            return;
        }

        // Messages from any session other than the one stored by the subclass are dropped.
        if (session!=this.session) {
            return;
        }

        IoBuffer buffer = (IoBuffer)message;
        byte[] data = new byte[buffer.limit()];
        buffer.get(data);

        MainThreadHandler h = handler;
        if (h!=null) {
            h.postData(session, data);
        }
    }

    @Override
    public void messageSent(IoSession session, Object message) throws Exception {
        super.messageSent(session, message);
        MainThreadHandler h = handler;
        if (h!=null) {
            h.postMessageSent(session, message);
        }
    }

    @Override
    public void sessionClosed(IoSession session) throws Exception {
        super.sessionClosed(session);
    }

    @Override
    public void sessionCreated(IoSession session) throws Exception {
        super.sessionCreated(session);
    }

    @Override
    public void sessionOpened(IoSession session) throws Exception {
        super.sessionOpened(session);
    }
}
