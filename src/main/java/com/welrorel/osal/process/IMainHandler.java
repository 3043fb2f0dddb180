/*
 * Contract for an object owning a main-looper Handler; the handleMainMsg overloads and runOnMain
 * run work at once on the main thread or queue it from other threads. MainHandler implements it.
 */
package com.welrorel.osal.process;

import android.os.Handler;
import android.os.Message;

public interface IMainHandler extends IMainHandlerCallback {

    Handler getHandler();

    Message createMsg(int what, int arg1, int arg2, Object obj);

    void runOnMain(Runnable runnable);

    boolean isMainThread();

    void handleMainMsg(int what);

    void handleMainMsg(int what, Object obj);

    void handleMainMsg(int what, int arg1);

    void handleMainMsg(int what, int arg1, int arg2);

    void handleMainMsg(int what, int arg1, int arg2, Object obj);

    void handleMainMsg(int what, int arg1, Object obj);

    void handleMainMsg(Message msg);
}
