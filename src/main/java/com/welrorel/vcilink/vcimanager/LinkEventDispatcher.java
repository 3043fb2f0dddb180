/*
 * Relays link state events to registered listeners on the main thread. Each VciStateListener
 * callback it receives is turned into a message code through MainHandler.handleMainMsg.
 * onMessageOnMainThread maps that code back to the same callback on every listener. One shared
 * instance serves as both the listener the link reports to and the broadcaster.
 */
package com.welrorel.vcilink.vcimanager;

import android.os.Message;

import com.welrorel.osal.process.MainHandler;

import java.util.ArrayList;
import java.util.List;

public class LinkEventDispatcher extends MainHandler implements VciStateListener {
    /**
     * Guarded by its own monitor; dispatch reads it only through copyListeners.
     */
    private List<VciStateListener> listeners = new ArrayList<>();
    private static LinkEventDispatcher instance;

    private LinkEventDispatcher() {
    }

    /**
     * Copying under the lock lets listeners add or remove themselves during dispatch without a
     * ConcurrentModificationException, and no lock is held while they run.
     */
    private List<VciStateListener> copyListeners() {
        synchronized (listeners) {
            return new ArrayList<>(listeners);
        }
    }

    public void addListener(VciStateListener listener) {
        synchronized (listeners) {
            // Duplicates are allowed. A listener added twice is called twice, and removeListener
            // takes out one entry per call.
            listeners.add(listener);
        }
    }

    public void removeListener(VciStateListener listener) {
        synchronized (listeners) {
            listeners.remove(listener);
        }
    }

    public static LinkEventDispatcher getInstance() {
        if (instance == null) {
            instance = new LinkEventDispatcher();
        }
        return instance;
    }

    @Override
    public void onConnected() {
        // These codes must match the switch in onMessageOnMainThread: 1003 connected, 1005
        // disconnected, 1004 reset, 1006 progress, 1007 finish, 1002 error, 1001 cancel.
        handleMainMsg(1003);
    }

    @Override
    public void onDisconnected() {
        handleMainMsg(1005);
    }

    @Override
    public void onReset() {
        handleMainMsg(1004);
    }

    @Override
    public void onProgress(long arg) {
        // The progress value rides with the message and is read back from msg.obj.
        handleMainMsg(1006, arg);
    }

    @Override
    public void onFinish() {
        handleMainMsg(1007);
    }

    @Override
    public void onError() {
        handleMainMsg(1002);
    }

    @Override
    public void onCancel() {
        handleMainMsg(1001);
    }

    @Override
    protected void onMessageOnMainThread(Message msg) {
        // 在主线程上按监听列表的副本分发事件
        List<VciStateListener> list = copyListeners();
        switch (msg.what) {
            case 1003:
                for (VciStateListener listener : list) {
                    listener.onConnected();
                }
                break;
            case 1005:
                for (VciStateListener listener : list) {
                    listener.onDisconnected();
                }
                break;
            case 1004:
                for (VciStateListener listener : list) {
                    listener.onReset();
                }
                break;
            case 1006:
                // Unboxes msg.obj, which must hold a Long or this line throws.
                long arg = (long) msg.obj;
                for (VciStateListener listener : list) {
                    listener.onProgress(arg);
                }
                break;
            case 1007:
                for (VciStateListener listener : list) {
                    listener.onFinish();
                }
                break;
            case 1002:
                for (VciStateListener listener : list) {
                    listener.onError();
                }
                break;
            case 1001:
                for (VciStateListener listener : list) {
                    listener.onCancel();
                }
                break;
        }
    }
}
