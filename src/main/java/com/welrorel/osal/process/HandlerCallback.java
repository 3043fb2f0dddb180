package com.welrorel.osal.process;

import android.os.Message;

/**
 * Receives the main-thread messages registered with MainHandle.registerCallback.
 */
public interface HandlerCallback {

    void onMessage(Message msg);
}
