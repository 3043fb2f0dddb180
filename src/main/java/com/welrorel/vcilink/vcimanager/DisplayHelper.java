/*
 * Binds listener bookkeeping and event delivery to one object. Each IMultiCaller method hands this
 * helper to a MultiCallerHelper call of matching purpose, so an implementation needs no fields of
 * its own for listeners. Each VciListener callback but one hands this helper and the event
 * arguments to a VciListenerNotifier method. The Wi-Fi connection callback instead walks the list
 * from copyListenerList itself.
 */
package com.welrorel.vcilink.vcimanager;

import android.content.Intent;
import android.hardware.usb.UsbDevice;
import android.util.SparseArray;

import com.welrorel.osal.process.IMultiCaller;
import com.welrorel.osal.process.MultiCallerHelper;

import java.lang.reflect.Method;
import java.util.List;

/**
 * Is itself a VciListener and also an IMultiCaller over VciListener. An implementation only names
 * its listener type: the listeners are kept by MultiCallerHelper, and each VciListener call on it
 * is passed on to every registered listener by VciListenerNotifier.
 */
public interface DisplayHelper extends IMultiCaller<VciListener>, VciListener {

    /**
     * Dispatch by numeric event id: the id and the varargs go unchanged to
     * MultiCallerHelper.callListeners, together with this helper.
     */
    @Override
    default void callListener(int whatId, Object... args) {
        MultiCallerHelper.callListeners(this, whatId, args);
    }

    @Override
    default void release() {
        // Tears down the listener state kept for this helper by handing the helper to
        // MultiCallerHelper.clearHolder.
        MultiCallerHelper.clearHolder(this);
    }

    @Override
    default void addListener(VciListener listener) {
        MultiCallerHelper.addListenerIfAbsent(this, listener);
    }

    @Override
    default void removeListener(VciListener listener) {
        MultiCallerHelper.removeListenerObject(this, listener);
    }

    @Override
    @SuppressWarnings("unchecked")
    default List<VciListener> getListenerList() {
        return MultiCallerHelper.fetchListeners(this);
    }

    @Override
    @SuppressWarnings("unchecked")
    default List<VciListener> getListenerList(boolean nonNull) {
        // The nonNull flag is passed straight through, and MultiCallerHelper.fetchListenerList
        // decides what it selects.
        return MultiCallerHelper.fetchListenerList(this, nonNull);
    }

    @Override
    @SuppressWarnings("unchecked")
    default List<VciListener> copyListenerList() {
        return MultiCallerHelper.copyListeners(this);
    }

    @Override
    default Object callListenerMethod(Method method, VciListener listener, Object... args) {
        // Reflection path: MultiCallerHelper calls one Method on one listener, and it also
        // receives this helper.
        return MultiCallerHelper.invokeListenerMethod(this, method, listener, args);
    }

    @Override
    @SuppressWarnings("unchecked")
    default SparseArray<Method> getMethodMap() {
        return MultiCallerHelper.fetchMethodMap(this);
    }

    @Override
    default void onStateChanged(int state, boolean inited, boolean inWorkMode, String extend) {
        // Like every callback below except the Wi-Fi one, this only forwards and does no
        // filtering, so delivery rules are changed in VciListenerNotifier.
        VciListenerNotifier.notifyStateChanged(this, state, inited, inWorkMode, extend);
    }

    @Override
    default void onUsbAttached(UsbDevice device) {
        VciListenerNotifier.notifyUsbAttached(this, device);
    }

    @Override
    default void onUsbDetached(UsbDevice device) {
        VciListenerNotifier.notifyUsbDetached(this, device);
    }

    @Override
    default void onBusyChanged(boolean isBusy) {
        VciListenerNotifier.notifyBusyChanged(this, isBusy);
    }

    @Override
    default void onBroadcast(Intent intent) {
        VciListenerNotifier.notifyBroadcast(this, intent);
    }

    @Override
    default void onProgress(long tag, long total) {
        VciListenerNotifier.notifyProgress(this, tag, total);
    }

    @Override
    default void onVciInitEnd(int code, VciInfo vciInfo) {
        VciListenerNotifier.notifyVciInitEnd(this, code, vciInfo);
    }

    @Override
    default void onVciFwInstallProgress(VciInfo vciInfo, String fullName, boolean bRunning, long tag, long total) {
        VciListenerNotifier.notifyVciFwInstallProgress(this, vciInfo, fullName, bRunning, tag, total);
    }

    @Override
    default void onVciFwInstallEnd(int code, VciInfo vciInfo, String fileName, boolean reboot) {
        VciListenerNotifier.notifyVciFwInstallEnd(this, code, vciInfo, fileName, reboot);
    }

    @Override
    default void onPluginInstallProgress(PluginInfo item, String fileName, boolean bRunning, long tag, long total) {
        VciListenerNotifier.notifyPluginInstallProgress(this, item, fileName, bRunning, tag, total);
    }

    @Override
    default void onPluginInstallEnd(int code, PluginInfo item, String fileName, boolean reboot) {
        VciListenerNotifier.notifyPluginInstallEnd(this, code, item, fileName, reboot);
    }

    @Override
    default void onVciWifiConnectionStateChange(boolean connected) {
        // Unlike the other callbacks, this one does not go through VciListenerNotifier. It calls
        // each listener returned by copyListenerList in order, on the calling thread, and an
        // exception from one listener stops delivery to the rest.
        for (VciListener it : copyListenerList()) {
            it.onVciWifiConnectionStateChange(connected);
        }
    }
}
