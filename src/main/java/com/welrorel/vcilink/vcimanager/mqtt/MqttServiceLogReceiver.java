/*
 * Reads a trace tag and an error message from a broadcast's string extras and passes both to
 * VciLogger.logError.
 */
package com.welrorel.vcilink.vcimanager.mqtt;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.welrorel.vcilink.vcimanager.VciLogger;

public class MqttServiceLogReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // A missing extra comes back as null and is passed on unchanged.
        String actionTag = intent.getStringExtra("MqttService.traceTag");
        String errMsg = intent.getStringExtra("MqttService.errorMessage");

        VciLogger.logError(actionTag, errMsg);
    }
}
