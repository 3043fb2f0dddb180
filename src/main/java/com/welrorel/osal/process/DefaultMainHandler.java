package com.welrorel.osal.process;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Main-looper handler kept per IMainHandlerCallback by MainHandlerHelper; each message goes to
 * the owner's handleMessageOnMain.
 */
public class DefaultMainHandler extends Handler {
    private final IMainHandlerCallback owner;

    public DefaultMainHandler(IMainHandlerCallback owner) {
        super(Looper.getMainLooper());
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        owner.handleMessageOnMain(msg);
    }
}
