/*
 * Abstract Handler bound to the main looper that implements IMainHandler by delegating to
 * MainHandlerHelper with itself as the target. Every handleMainMsg overload ends in
 * handleMainMsg(Message), which handles the message at once on the main thread or sends it to this
 * handler's queue; both paths reach the final handleMessage and then onMessageOnMainThread. For
 * example, handleMainMsg(5) goes through sendMainMsg, the four-argument overload, createMsg and
 * handleMainMessage.
 */
package com.welrorel.osal.process;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public abstract class MainHandler extends Handler implements IMainHandler {
    public MainHandler() {
        super(Looper.getMainLooper());
    }

    @Override
    public final Handler getHandler() {
        return this;
    }

    @Override
    public Message createMsg(int what, int arg1, int arg2, Object obj) {
        return MainHandlerHelper.createMessage(this, what, arg1, arg2, obj);
    }

    @Override
    public void handleMainMsg(int what) {
        MainHandlerHelper.sendMainMsg(this, what);
    }

    @Override
    public void handleMainMsg(int what, Object obj) {
        MainHandlerHelper.sendMainMsgObj(this, what, obj);
    }

    @Override
    public void handleMainMsg(int what, int arg1) {
        MainHandlerHelper.sendMainMsgWithArg(this, what, arg1);
    }

    @Override
    public void handleMainMsg(int what, int arg1, int arg2) {
        MainHandlerHelper.sendMainMsgWithArgs(this, what, arg1, arg2);
    }

    @Override
    public void handleMainMsg(int what, int arg1, int arg2, Object obj) {
        MainHandlerHelper.sendMainMsgWithObj(this, what, arg1, arg2, obj);
    }

    @Override
    public void handleMainMsg(int what, int arg1, Object obj) {
        MainHandlerHelper.sendMainMsgWithArgObj(this, what, arg1, obj);
    }

    @Override
    public void handleMainMsg(Message msg) {
        MainHandlerHelper.handleMainMessage(this, msg);
    }

    @Override
    public final void handleMessage(Message msg) {
        onMessageOnMainThread(msg);
    }

    @Override
    public boolean isMainThread() {
        return MainHandlerHelper.isOnMainThread(this);
    }

    @Override
    public void runOnMain(Runnable runnable) {
        MainHandlerHelper.runOnMainThread(this, runnable);
    }

    protected abstract void onMessageOnMainThread(Message msg);

    @Override
    public void handleMessageOnMain(Message message) {
        // Does nothing; handleMessage delivers through onMessageOnMainThread instead.
        MainCallbackHelper.onMessageOnMainDefault(this, message);
    }
}
