/*
 * Relays socket events to one SocketEventListener and moves most of them onto the Android main
 * looper. Open, close, idle and sent events go through dispatch, which calls handleMessage inline
 * on the main thread and queues a Message from any other thread. Connect error and timeout call
 * handleMessage directly, and received data calls the listener directly, so those run on whichever
 * thread reports them.
 */
package net.valroza;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import org.apache.mina.core.session.IdleStatus;
import org.apache.mina.core.session.IoSession;

/**
 *
 * 事件分发
 */
class MainThreadHandler extends Handler {

    public interface SocketEventListener {
        public void onOpened(IoSession session);
        public void onData(IoSession session, byte[] data);
        public void onClosed(IoSession session);
        public void onConnectError(SocketOptions streamSelectDialog);
        public void onConnectTimeout(SocketOptions streamSelectDialog);
        void onIdle(IoSession session);
    }

    private static final int EVT_OPENED = 1;
    private static final int EVT_DATA   = 2;
    private static final int EVT_SENT   = 3;
    private static final int EVT_IDLE   = 6;
    private static final int EVT_CLOSED = 7;
    private static final int EVT_CONNECT_TIMEOUT  = 8;
    private static final int EVT_CONNECT_ERROR  = 9;


    private SocketEventListener listener;

    MainThreadHandler(SocketEventListener listener) {
        // Bound to the main looper, so queued messages are handled on the UI thread whatever
        // thread builds this object.
        super(Looper.getMainLooper());
        this.listener = listener;
    }

    /**
     * Each message carries the event code in what, the session or options in obj, and the byte
     * array in a Bundle under msgData; every caller here passes that array as null.
     */
    private Message createMessage(int msg, Object obj, byte[] data) {
        Message m = new Message();
        m.what = msg;
        m.obj = obj;
        Bundle bundle = new Bundle();
        bundle.putByteArray("msgData", data);
        m.setData(bundle);
        return m;
    }

    void postConnectError(SocketOptions streamSelectDialog) {
        handleMessage(createMessage(EVT_CONNECT_ERROR,streamSelectDialog,null));
    }

    void postConnectTimeout(SocketOptions streamSelectDialog) {
        handleMessage(createMessage(EVT_CONNECT_TIMEOUT,streamSelectDialog,null));
    }

    void postMessageSent(IoSession session, Object message) {
        dispatch(createMessage(EVT_SENT,session,null));
    }

    /**
     * Runs on the caller's thread, normally the MINA I/O thread via
     * BaseSocketHandler.messageReceived, so the listener is not on the main thread here.
     */
    void postData(IoSession session, byte[] data) {
        if(listener!=null)
            listener.onData(session,data);
    }

    void postSessionIdle(IoSession session, IdleStatus status) {
        dispatch(createMessage(EVT_IDLE,session,null));
    }

    public void postSessionClosed(IoSession session) {
        dispatch(createMessage(EVT_CLOSED,session,null));
    }

    public void postSessionOpened(IoSession session) {
        dispatch(createMessage(EVT_OPENED,session,null));
    }

    @Override
    public void handleMessage(Message msg) {
        // With no listener, every event is dropped without notice.
        if (this.listener == null)
            return;

        switch (msg.what) {
            case EVT_CLOSED:
                listener.onClosed((IoSession)msg.obj);
                break;
            case EVT_IDLE:
                listener.onIdle((IoSession)msg.obj);
                break;
            case EVT_OPENED:
                listener.onOpened((IoSession)msg.obj);
                break;
            case EVT_DATA:
                listener.onData((IoSession)msg.obj,msg.getData().getByteArray("msgData"));
                break;
            case EVT_CONNECT_TIMEOUT:
                listener.onConnectTimeout((SocketOptions)msg.obj);
                break;
            case EVT_CONNECT_ERROR:
                listener.onConnectError((SocketOptions)msg.obj);
                break;
        }
    }

    private void dispatch(Message msg) {
        // Comparing the current thread with the main looper's thread avoids a queue round trip
        // when the call is already on the UI thread.
        if (isOnMainThread())
            handleMessage(msg);
        else
            sendMessage(msg);
    }

    private boolean isOnMainThread() {
        return Thread.currentThread()==Looper.getMainLooper().getThread();
    }
}
