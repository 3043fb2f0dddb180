/*
 * Single callback that receives a Message on the main thread.
 */
package com.welrorel.osal.process;

import android.os.Message;

public interface IMainHandlerCallback {

    void handleMessageOnMain(Message message);
}
