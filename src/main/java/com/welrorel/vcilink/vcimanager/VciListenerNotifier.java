/*
 * Fans each VCI event out to the listeners registered with a DisplayHelper, calling the matching
 * VciListener method on the calling thread. Each method iterates over the list returned by
 * controller.copyListenerList(), in that list's order. Nothing is caught, so an exception from one
 * listener stops delivery to the listeners after it and propagates to the caller.
 */
package com.welrorel.vcilink.vcimanager;

import android.content.Intent;
import android.hardware.usb.UsbDevice;

public final class VciListenerNotifier {

    public static void notifyBroadcast(DisplayHelper controller, Intent i) {
        for (VciListener it : controller.copyListenerList()) {
            it.onBroadcast(i);
        }
    }

    public static void notifyStateChanged(DisplayHelper controller, int state, boolean inited, boolean inWorkMode, String extend) {
        for (VciListener it : controller.copyListenerList()) {
            it.onStateChanged(state, inited, inWorkMode, extend);
        }
    }

    /**
     * Install-end events are logged per listener through VciApp.log before each call; progress
     * events are not.
     */
    public static void notifyPluginInstallEnd(DisplayHelper controller, int code, PluginInfo item,  String fileName,  boolean reboot){
        for (VciListener it : controller.copyListenerList()) {
            VciApp.log("onPluginInstallEnd item=" + it);
            it.onPluginInstallEnd(code, item, fileName, reboot);
        }
    }

    public static void notifyPluginInstallProgress(DisplayHelper controller, PluginInfo item, String fullName, boolean bSameType,  long tag,  long total){
        for (VciListener it : controller.copyListenerList()) {
            it.onPluginInstallProgress(item, fullName, bSameType, tag, total);
        }
    }

    public static void notifyVciFwInstallEnd(DisplayHelper controller, int code, VciInfo vciInfo, String fileName,  boolean reboot){
        for (VciListener it : controller.copyListenerList()) {
            VciApp.log("onVciFwInstallEnd item=" + it);
            it.onVciFwInstallEnd(code, vciInfo, fileName, reboot);
        }
    }

    public static void notifyVciFwInstallProgress(DisplayHelper controller, VciInfo vciInfo, String fullName, boolean bSameType,  long tag,  long total){
        for (VciListener it : controller.copyListenerList()) {
            it.onVciFwInstallProgress(vciInfo, fullName, bSameType, tag, total);
        }
    }

    public static void notifyVciInitEnd(DisplayHelper controller, int code, VciInfo vciInfo){
        for (VciListener it : controller.copyListenerList()) {
            it.onVciInitEnd(code, vciInfo);
        }
    }

    public static void notifyProgress(DisplayHelper controller, long tag, long total) {
        for (VciListener it : controller.copyListenerList()) {
            it.onProgress(tag, total);
        }
    }

    public static void notifyUsbAttached(DisplayHelper controller, UsbDevice device) {
        for (VciListener it : controller.copyListenerList()) {
            it.onUsbAttached(device);
        }
    }

    public static void notifyUsbDetached(DisplayHelper controller, UsbDevice device) {
        for (VciListener it : controller.copyListenerList()) {
            it.onUsbDetached(device);
        }
    }

    /**
     * A listener that does not override onBusyChanged routes the flag to
     * VciEventHooks.onPermissionResult through the interface default.
     */
    public static void notifyBusyChanged(DisplayHelper controller, boolean busy) {
        for (VciListener it : controller.copyListenerList()) {
            it.onBusyChanged(busy);
        }
    }
}
