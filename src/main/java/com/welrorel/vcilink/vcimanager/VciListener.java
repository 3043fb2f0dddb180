package com.welrorel.vcilink.vcimanager;

import android.content.Intent;
import android.hardware.usb.UsbDevice;

/**
 * Callbacks fanned out by VciListenerNotifier, one call per registered listener for each event, on
 * the thread that raised it. A listener overrides only the events it handles.
 */
public interface VciListener {

    default void onStateChanged(int state, boolean inited, boolean inWorkMode, String extend) {
        VciEventHooks.onConnectResult(this, state, inited, inWorkMode, extend);
    }

    default void onUsbAttached(UsbDevice device) {
        VciEventHooks.onUsbAttached(this, device);
    }

    default void onUsbDetached(UsbDevice device) {
        VciEventHooks.onUsbDetached(this, device);
    }

    default void onBusyChanged(boolean isBusy) {
        VciEventHooks.onPermissionResult(this, isBusy);
    }

    default void onBroadcast(Intent intent) {
        VciEventHooks.onBroadcast(this, intent);
    }

    default void onProgress(long tag, long total) {
        VciEventHooks.onTransferProgress(this, tag, total);
    }

    default void onVciInitEnd(int code, VciInfo vciInfo) {
        VciEventHooks.onVciConnected(this, code, vciInfo);
    }

    //install
    default void onVciFwInstallProgress(VciInfo vciInfo, String fullName, boolean bRunning, long tag, long total) {
        VciEventHooks.onVciProgress(this, vciInfo, fullName, bRunning, tag, total);
    }
    default void onVciFwInstallEnd(int code, VciInfo vciInfo, String fileName, boolean reboot) {
        VciEventHooks.onVciEvent(this, code, vciInfo, fileName, reboot);
    }
    default void onPluginInstallProgress(PluginInfo item, String fileName, boolean bRunning,  long tag, long total) {
        VciEventHooks.onPluginProgress(this, item, fileName, bRunning, tag, total);
    }
    default void onPluginInstallEnd(int code, PluginInfo item, String fileName, boolean reboot) {
        VciEventHooks.onPluginEvent(this, code, item, fileName, reboot);
    }

    /**
     * Called when the phone joins (true) or leaves (false) the Wi-Fi of a VCI.
     */
    default void onVciWifiConnectionStateChange(boolean connected) {
    }
}
