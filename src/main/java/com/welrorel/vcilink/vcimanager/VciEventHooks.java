/*
 * Static notification hooks for connection results, USB attach and detach, permission results,
 * progress, connection state, events and broadcasts. Each takes a VciListener plus the event data.
 * Every body is empty, so calling any hook has no effect and never reaches the listener.
 */
package com.welrorel.vcilink.vcimanager;

import android.content.Intent;
import android.hardware.usb.UsbDevice;

public final class VciEventHooks {
    public static void onConnectResult(VciListener l, int step, boolean success, boolean done, String message) {
    }
    public static void onUsbAttached(VciListener l, UsbDevice device) {}
    public static void onUsbDetached(VciListener l, UsbDevice device) {}
    public static void onPermissionResult(VciListener l, boolean granted) {}
    public static void onVciProgress(VciListener l, VciInfo v, String phase, boolean upload, long cur, long total) {}
    public static void onPluginProgress(VciListener l, PluginInfo p, String phase, boolean upload, long cur, long total) {}
    public static void onVciConnected(VciListener l, int linkType, VciInfo v) {}
    public static void onVciEvent(VciListener l, int linkType, VciInfo v, String event, boolean done) {}
    public static void onPluginEvent(VciListener l, int linkType, PluginInfo p, String event, boolean done) {}
    public static void onBroadcast(VciListener l, Intent intent) {}
    public static void onTransferProgress(VciListener l, long cur, long total) {}

}
