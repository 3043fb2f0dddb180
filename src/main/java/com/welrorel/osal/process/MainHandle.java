/*
 * Singleton that routes integer-keyed messages to registered callbacks on the main thread.
 * registerCallback files each callback under one or more message ids in a SparseArray;
 * handleMainMsg builds a Message and either dispatches it directly when already on the main thread
 * or sends it to a Handler bound to the main looper. The nested handler takes a snapshot of the
 * callbacks for msg.what and calls onMessage on each. Access to the callback lists is synchronized
 * on the instance, and destroy drops the lists and the handler.
 */
package com.welrorel.osal.process;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.SparseArray;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * @desc 主线程消息转发管理类
 */
public class MainHandle {

    /**
     * Created lazily by getInstance and cleared by destroy; both are synchronized on the class.
     */
    private static MainHandle instance;
    /**
     * Callbacks per message id; null after release.
     */
    private SparseArray<List<HandlerCallback>> callbackListArr;
    private Handler mHandler;


    private MainHandle() {
        callbackListArr = new SparseArray<>();
        // This is the nested MainHandler below, not the top-level class of the same name; it holds
        // this instance only weakly.
        mHandler = new MainHandler(this);
    }

    private synchronized void addCallback(int msgId, HandlerCallback callback) {
        List<HandlerCallback> callbackList = callbackListArr.get(msgId);
        if (callbackList == null) {
            callbackList = new ArrayList<>();
            callbackListArr.put(msgId, callbackList);
        }

        // Registering the same callback twice for an id leaves one entry, compared with equals.
        if (!callbackList.contains(callback)) {
            callbackList.add(callback);
        }
    }

    private Message createMsg(int msgId, int arg1, int arg2, Object obj) {
        Message ms = new Message();
        ms.what = msgId;
        ms.arg1 = arg1;
        ms.arg2 = arg2;
        if (obj != null) {
            ms.obj = obj;
        }
        return ms;
    }


    /**
     * 销毁单实例
     */
    public static synchronized void destroy() {
        if (instance != null) {
            instance.release();
            instance = null;
        }
    }

    private synchronized List<HandlerCallback> getCallback(int msgId) {
        List<HandlerCallback> list = new ArrayList<>();
        // Returns a copy, so callbacks can register or unregister while a message is being
        // dispatched without disturbing the loop; after release the copy is empty.
        List<HandlerCallback> callbacks = callbackListArr == null ? null : callbackListArr.get(msgId);
        if (callbacks != null) {
            list.addAll(callbacks);
        }
        return list;
    }


    /**
     * 返回单实例
     */
    public static synchronized MainHandle getInstance() {
        if (instance == null) {
            instance = new MainHandle();
        }
        return instance;
    }

    private boolean isMainThread() {
        return Thread.currentThread() == Looper.getMainLooper().getThread();
    }

    private synchronized void release() {
        if (callbackListArr != null) {
            callbackListArr.clear();
            callbackListArr = null;
        }
        mHandler = null;
    }

    private synchronized void removeCallback(int msgId, HandlerCallback callback) {
        List<HandlerCallback> list = callbackListArr.get(msgId);
        if (list != null) {
            list.remove(callback);
        }
    }


    /**
     * 获取主线程MessageHandler
     */
    public Handler getHandler() {
        return mHandler;
    }

    public void handleMainMsg(Message msg) {
        // On the main thread the message is handled synchronously before this call returns;
        // elsewhere it is queued and handled later.
        if (isMainThread()) {
            mHandler.handleMessage(msg);
        } else {
            mHandler.sendMessage(msg);
        }
    }

    /**
     * 注册消息回调
     */
    public void registerCallback(HandlerCallback callback, int... msgs) {
        if (msgs == null || callback == null) {
            return;
        }

        for (int msgId : msgs) {
            this.addCallback(msgId, callback);
        }
    }

    /**
     * 在主线程执行某个runnable，如果当前就是主线程，就直接在当前线程执行
     */
    public void runOnMain(Runnable runnable) {
        if (isMainThread()) {
            runnable.run();
        } else {
            getHandler().post(runnable);
        }
    }

    /**
     * 移除消息回调，如果msgs为空或长度为0，就移除所有消息的该callback
     */
    public synchronized void unregisterCallback(HandlerCallback callback, int... msgs) {
        if (callback == null) {
            return;
        }

        // With no ids given, the callback is removed from every id's list; lists left empty stay
        // in the array.
        if (msgs == null || msgs.length <= 0) {
            for (int i = 0, len = callbackListArr.size(); i < len; i++) {
                callbackListArr.valueAt(i).remove(callback);
            }
            return;
        }
        for (int msg : msgs) {
            removeCallback(msg, callback);
        }
    }

    private static class MainHandler extends Handler {
        private WeakReference<MainHandle> mainHandle;

        private MainHandler(MainHandle mainhandle) {
            super(Looper.getMainLooper());
            mainHandle = new WeakReference<>(mainhandle);
        }

        @Override
        public void handleMessage(Message msg) {
            // Queued messages hold the handler, so a weak link keeps the queue from holding the
            // MainHandle alive; once it is collected, messages are dropped.
            MainHandle handler = mainHandle.get();
            if (handler == null) {
                return;
            }

            List<HandlerCallback> callbacks = handler.getCallback(msg.what);
            for (HandlerCallback callback : callbacks) {
                if (callback == null) {
                    continue;
                }
                callback.onMessage(msg);
            }
        }
    }


    public void handleMainMsg(int msgId, int arg1, int arg2, Object obj) {
        Message msg = createMsg(msgId, arg1, arg2, obj);
        handleMainMsg(msg);
    }

    public void handleMainMsg(int msgId, int arg1, Object obj) {
        // Overloads fill omitted arguments with 0 and obj with null before the four-argument form,
        // e.g. handleMainMsg(3, 7) sends what=3, arg1=7, arg2=0.
        handleMainMsg(msgId, arg1, 0, obj);
    }

    public void handleMainMsg(int msgId, Object obj) {
        handleMainMsg(msgId, 0, 0, obj);
    }

    public void handleMainMsg(int msgId, int arg1) {
        handleMainMsg(msgId, arg1, 0, null);
    }

    public void handleMainMsg(int msgId) {
        handleMainMsg(msgId, 0, 0, null);
    }
}
