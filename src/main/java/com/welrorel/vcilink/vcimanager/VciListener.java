package com.welrorel.vcilink.vcimanager;

import android.content.Intent;
import android.hardware.usb.UsbDevice;

/**
 * Callbacks fanned out by VciListenerNotifier, one call per registered listener for each event, on
 * the thread that raised it.
 */
public interface VciListener {

    void onStateChanged(int state, boolean inited, boolean inWorkMode, String extend);

    void onUsbAttached(UsbDevice device);

    void onUsbDetached(UsbDevice device);

    void onBusyChanged(boolean isBusy);

    void onBroadcast(Intent intent);

    void onProgress(long tag, long total);

    void onVciInitEnd(int code, VciInfo vciInfo);

    //install
    void onVciFwInstallProgress(VciInfo vciInfo, String fullName, boolean bRunning, long tag, long total);
    void onVciFwInstallEnd(int code, VciInfo vciInfo, String fileName, boolean reboot);
    void onPluginInstallProgress(PluginInfo item, String fileName, boolean bRunning,  long tag, long total);
    void onPluginInstallEnd(int code, PluginInfo item, String fileName, boolean reboot);
}
