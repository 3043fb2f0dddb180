/*
 * A singleton BroadcastReceiver that forwards USB permission results, attach events and detach
 * events to VciApp. register creates and registers the receiver only once, using the permission
 * action from the host configuration together with the two UsbManager actions. onReceive matches
 * the action and passes along the device from EXTRA_DEVICE.
 */
package com.welrorel.vcilink.vcimanager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.util.Log;

class UsbStateReceiver extends BroadcastReceiver {

    private static UsbStateReceiver instance;

    private UsbStateReceiver() {
    }

    public static void register(Context context) {
        Log.d("UsbStateChangedReceiver", "register");

        // Only the first call registers; instance is never reset here, so later calls, even with
        // another Context, do nothing.
        if (instance == null) {
            instance = new UsbStateReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction(VciApp.getInstance().getConfig().getUsbPermissionAction());
            filter.addAction(UsbManager.ACTION_USB_DEVICE_DETACHED);
            filter.addAction(UsbManager.ACTION_USB_DEVICE_ATTACHED);
            context.registerReceiver(instance, filter);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // A null action becomes "" so the equals checks below never throw, and it then matches
        // none of the branches.
        if (action == null) {
            action = "";
        }
        VciLogger.logDebug("UsbStateChangedReceiver", "action = " + action);
        
        UsbDevice usbDevice = intent.getParcelableExtra(UsbManager.EXTRA_DEVICE);

        if (action.equals(VciApp.getInstance().getConfig().getUsbPermissionAction())) {
            VciLogger.logDebug("UsbStateChangedReceiver", "USB ALLOW");
            // A missing EXTRA_PERMISSION_GRANTED extra counts as denied; usbDevice is passed on
            // even when the intent carries none.
            VciApp.getInstance().onUsbPermission(usbDevice, intent.getBooleanExtra(UsbManager.EXTRA_PERMISSION_GRANTED, false));
        } else if (UsbManager.ACTION_USB_DEVICE_DETACHED.equals(action)) {
            VciLogger.logDebug("UsbStateChangedReceiver", "USB DETACHED");
            VciApp.getInstance().onUsbDetached2(usbDevice);
        } else if (UsbManager.ACTION_USB_DEVICE_ATTACHED.equals(action)) {
            VciLogger.logDebug("UsbStateChangedReceiver", "USB ATTACHED");
            VciApp.getInstance().onUsbAttached2(usbDevice);
        }
    }
}
