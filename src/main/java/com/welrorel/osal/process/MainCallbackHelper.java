/*
 * Default body for IMainHandlerCallback; it does nothing with the message.
 */
package com.welrorel.osal.process;

import android.os.Message;

public final class MainCallbackHelper {

    public static void onMessageOnMainDefault(IMainHandlerCallback self, Message message) {
    }
}
