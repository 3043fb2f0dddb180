/*
 * Connects a MINA NIO socket to the host in SocketOptions on a background thread started by the
 * constructor, and retries on RuntimeIoException. MINA lifecycle callbacks store the session and
 * post open, close and idle events to the MainThreadHandler. A failed connect ends in a disconnect
 * followed by a timeout or error event. disconnect disposes the connector and cancels the thread,
 * and it nulls both fields so a second call does nothing.
 */
package net.valroza;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.concurrent.atomic.AtomicBoolean;

import org.apache.mina.core.RuntimeIoException;
import org.apache.mina.core.future.ConnectFuture;
import org.apache.mina.core.service.AbstractIoService;
import org.apache.mina.core.session.IdleStatus;
import org.apache.mina.core.session.IoSession;
import org.apache.mina.transport.socket.nio.NioSocketConnector;

class MinaSocketClient extends BaseSocketHandler {
    private NioSocketConnector connector = null;
    private final SocketOptions config;
    private ConnectThread thread;

    MinaSocketClient(SocketOptions config, MainThreadHandler handler) {
        this.config =config;
        this.handler = handler;

        connector = new NioSocketConnector();
        connector.setConnectTimeoutMillis(3000);
        connector.setHandler(MinaSocketClient.this);
        // Idle events are enabled only for a positive idle time, and it covers both read and write
        // idleness.
        if( config.getIdleTime()>0 ){
            connector.getSessionConfig().setIdleTime(IdleStatus.BOTH_IDLE, config.getIdleTime());
        }
        // Connecting starts as soon as the object exists; the handler is assigned above, so events
        // posted by the thread can reach it.
        thread = new ConnectThread();
        thread.start();
    }

    @Override
    public void disconnect() {
        AbstractIoService service = connector;
        if (service!=null) {
            service.dispose();
            connector = null;
        }
        if (thread!=null) {
            thread.cancel();
            thread = null;
        }
    }

    @Override
    public void sessionClosed(IoSession session) throws Exception {
        super.sessionClosed(session);

        MainThreadHandler h = handler;
        if (h!=null) {
            h.postSessionClosed(session);
        }
    }

    @Override
    public void sessionCreated(IoSession session) throws Exception {
        super.sessionCreated(session);
        // Stored before sessionOpened fires so that messageReceived and writeData treat this
        // session as current.
        this.session = session;
    }

    @Override
    public void sessionIdle(IoSession session, IdleStatus status) throws Exception {
        super.sessionIdle(session, status);
        MainThreadHandler h = this.handler;
        if (h!=null) {
            h.postSessionIdle(session, status);
        }
    }

    @Override
    public void sessionOpened(IoSession session) throws Exception {
        super.sessionOpened(session);
        MainThreadHandler h = this.handler;
        if (h!=null) {
            h.postSessionOpened(session);
        }
    }

    private class ConnectThread extends Thread {

        private volatile AtomicBoolean stopped = new AtomicBoolean(false);

        public void cancel() {
            stopped.set(true);
            super.interrupt();
        }

        public boolean isStopped() {
            return stopped.get();
        }

        @Override
        public void run() {
            boolean success = false;
            // A retry count of zero or less falls back to 5 attempts.
            int repeatCount = config.getRetryCount();
            if (repeatCount <= 0) {
                repeatCount = 5;
            }
            InetSocketAddress localAddress = null;
            try {
                // Only a RuntimeIoException leads to another attempt
                while(repeatCount-- > 0 && !isStopped()) {
                    try {
                        // Host names are resolved on every attempt. An UnknownHostException is not
                        // a RuntimeIoException, so it leaves the loop through the outer catch as a
                        // connect error.
                        InetSocketAddress remoteAddress = new InetSocketAddress(InetAddress.getByName(config.getHost()), config.getPort());

                        if (config.getLocalHost() != null && !config.getLocalHost().isEmpty()) {
                            localAddress = new InetSocketAddress(InetAddress.getByName(config.getLocalHost()), config.getLocalPort());
                        }

                        // Read into a local because disconnect on another thread may null the
                        // field. When it is already null, the attempt is skipped and the loop ends
                        // with success false.
                        NioSocketConnector c = connector;
                        if (c != null) {
                            ConnectFuture future = localAddress != null ? c.connect(remoteAddress, localAddress) : c.connect(remoteAddress);
                            future.awaitUninterruptibly();
                            if (future.isDone()) {
                                if (!future.isConnected()) {//连接断开
                                    // A completed but unconnected future is reported as a close
                                    // and the connector is disposed. The following break leaves
                                    // success false, so a timeout event follows as well.
                                    sessionClosed(future.getSession());
                                    c.dispose();
                                } else if (future.isConnected()) {
                                    success = true;
                                }
                            }
                        }
                    } catch (RuntimeIoException e) {
                        try {
                            // Waits 2 s between attempts; cancel interrupts this sleep, and the
                            // next loop check sees the stopped flag. With a retry count of 3 and
                            // every attempt failing, there are 3 tries and about 6 s of sleeping
                            // before the timeout event.
                            Thread.sleep(2000);
                        } catch (InterruptedException e1) {
                            e1.printStackTrace();
                        }
                        continue;
                    }
                    // Any attempt that does not throw RuntimeIoException ends the loop, whether or
                    // not it connected.
                    break;
                }

                if (!success) {
                    disconnect();
                    MainThreadHandler h = handler;
                    if (h!=null){
                        h.postConnectTimeout(config);
                    }
                }
            } catch (Exception e) {
                disconnect();
                MainThreadHandler h = handler;
                if (h!=null) {
                    h.postConnectError(config);
                }
                e.printStackTrace();
            }
        }
    }
}
