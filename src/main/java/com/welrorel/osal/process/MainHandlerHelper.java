/*
 * Static helpers that carry out IMainHandler behaviour for any implementor passed as self, so
 * classes sharing them need no common base. Most send variants fill omitted arguments with zeros
 * and null and go back through self, ending in handleMainMessage.
 */
package com.welrorel.osal.process;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public final class MainHandlerHelper {

    public static Message createMessage(IMainHandler self, int what, int arg1, int arg2, Object obj) {
        Message message = new Message();
        message.what = what;
        message.arg1 = arg1;
        message.arg2 = arg2;
        if (obj != null) {
            message.obj = obj;
        }
        return message;
    }

    public static Handler getDefaultMainHandler(IMainHandler self) {
        VolatileDataHolder holder = VolatileDataHolder.getHolder(self);
        // Keeps one DefaultMainHandler per self in its VolatileDataHolder; a new instance is
        // constructed on every call as the default, but the holder returns whichever was stored
        // first.
        return (DefaultMainHandler) holder.get("default_main_handler", new DefaultMainHandler(self));
    }

    public static void sendMainMsg(IMainHandler self, int what) {
        self.handleMainMsg(what, 0, 0, null);
    }

    public static void sendMainMsgWithArg(IMainHandler self, int what, int arg1) {
        self.handleMainMsg(what, arg1, 0, null);
    }

    public static void sendMainMsgWithArgs(IMainHandler self, int what, int arg1, int arg2) {
        self.handleMainMsg(self.createMsg(what, arg1, arg2, null));
    }

    public static void sendMainMsgWithObj(IMainHandler self, int what, int arg1, int arg2, Object obj) {
        self.handleMainMsg(self.createMsg(what, arg1, arg2, obj));
    }

    public static void sendMainMsgWithArgObj(IMainHandler self, int what, int arg1, Object obj) {
        self.handleMainMsg(what, arg1, 0, obj);
    }

    public static void sendMainMsgObj(IMainHandler self, int what, Object obj) {
        self.handleMainMsg(what, 0, 0, obj);
    }

    public static void handleMainMessage(IMainHandler self, Message msg) {
        if (self.isMainThread()) {
            // Calling handleMessage directly runs it synchronously on the caller's stack; from
            // other threads sendMessage queues it for the main looper.
            self.getHandler().handleMessage(msg);
        } else {
            self.getHandler().sendMessage(msg);
        }
    }

    public static boolean isOnMainThread(IMainHandler self) {
        // self is not consulted; the check compares the current thread with the main looper's
        // thread.
        return Thread.currentThread() == Looper.getMainLooper().getThread();
    }

    public static void runOnMainThread(IMainHandler self, Runnable runnable) {
        if (self.isMainThread()) {
            runnable.run();
        } else {
            self.getHandler().post(runnable);
        }
    }
}
