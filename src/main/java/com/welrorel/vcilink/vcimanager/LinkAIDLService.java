/*
 * A bound service whose AidlLink binder forwards client calls to the application's current link,
 * its session manager and PduOperation. Link I/O calls act only when PduOperation reports a
 * VciInfo in work mode. Otherwise they do nothing or return 0. Several methods ignore their
 * arguments and return fixed values. Some method names differ from what they do, for example
 * getPacketSize returns a style id. Each method's comment states what the call actually does.
 */
package com.welrorel.vcilink.vcimanager;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class LinkAIDLService extends Service {

    /**
     * One stub instance serves every binding client.
     */
    private final AidlLink.Stub binder = new AidlLink.Stub() {
        @Override
        public boolean openDevice(String device) {
            return false;
        }

        @Override
        public void close() {
            VciInfo vciInfo = PduOperation.getVciInfo();
            // This is the work-mode guard shared by close, write, read, readWithTimeout, reset and
            // cleanInput. Without a VciInfo, or outside work mode, the call is silently dropped.
            if(vciInfo != null && vciInfo.isInWorkMode()) {
                VciApp.getInstance().getCurrentLink().close();
            }
        }

        @Override
        public boolean isConnected() {
            return VciApp.getInstance().getCurrentLink().isConnected();
        }

        @Override
        public int getPacketSize() {
            // Returns the current VciInfo's style id, or -1 when PduOperation has none.
            return VciInfo.getVciStyle();
        }

        @Override
        public void write(byte[] bytes) {
            VciInfo vciInfo = PduOperation.getVciInfo();
            if(vciInfo != null && vciInfo.isInWorkMode()) {
                VciApp.getInstance().getCurrentLink().write2(bytes);
            }
        }

        @Override
        public int read(byte[] bytes) {
            VciInfo vciInfo = PduOperation.getVciInfo();
            if(vciInfo != null && vciInfo.isInWorkMode()) {
                return VciApp.getInstance().getCurrentLink().read(bytes);
            }
            // A result of 0 means either that nothing was read or that the link is not in work
            // mode. The caller cannot tell the two apart.
            return 0;
        }

        @Override
        public int readWithTimeout(byte[] bytes, int offset,int length) {
            VciInfo vciInfo = PduOperation.getVciInfo();
            if(vciInfo != null && vciInfo.isInWorkMode()) {
                return VciApp.getInstance().getCurrentLink().read(bytes, offset, length);
            }
            return 0;
        }

        @Override
        public int requestDataWithTimeout(String dev, byte[] bytes, int offset,int length) {
            return 0;
        }

        // Switches the link mode when it differs from the requested one.
        @Override
        public boolean isChannelOpen(int channelId) {
            // channelId is compared with the link's available() value as a mode number.
            // switchToMode runs only when they differ. The method returns true in both cases.
            if (channelId != VciApp.getInstance().getCurrentLink().available()) {
                VciApp.getInstance().switchToMode(channelId);
            }
            return true;
        }

        @Override
        public float readSensor(String sensor) {
            return 0;
        }

        @Override
        public boolean isReady() {
            // Closes the session manager's connection on every call, then reports true.
            VciSessionManager.getInstance().close();
            return true;
        }

        @Override
        public boolean configure(String devList,String key,boolean formatKey) {
            // Passes the device list and key straight to connectDevice and returns its result.
            return VciApp.getInstance().connectDevice(devList,key, formatKey);
        }

        @Override
        public boolean checkPermission(String permission) {
            return false;
        }

        @Override
        public void reset() {
            VciInfo vciInfo = PduOperation.getVciInfo();
            if(vciInfo != null && vciInfo.isInWorkMode()) {
                VciApp.getInstance().getCurrentLink().reset();
            }

        }

        @Override
        public void addFilter(String filter) {
        }

        @Override
        public void removeFilter(String filter) {
        }

        @Override
        public void cleanInput() {
            VciInfo vciInfo = PduOperation.getVciInfo();
            if(vciInfo != null && vciInfo.isInWorkMode()) {
                VciApp.getInstance().getCurrentLink().cleanInput();
            }
        }

        @Override
        public void registerCallback(String key, VciLinkCallback callback) {

        }

        @Override
        public int getState() {
            // Returns the current link's available() value, the same value isChannelOpen compares
            // against.
            return VciApp.getInstance().getCurrentLink().available();
        }

        @Override
        public boolean hasFeature(String feature) {
            // The feature string is used as an address for connectByAddress, and that call's
            // result is returned.
            return VciSessionManager.getInstance().connectByAddress(feature);
        }

        @Override
        public int requestData(String dev, byte[] data) {
            return 0;
        }

        @Override
        public void selectDevice(String device) {
        }

        @Override
        public String getDeviceName() {
            return VciSessionManager.getInstance().getDeviceJson() ;
        }

        @Override
        public String getDeviceId() {
            VciInfo lastVciInfo = VciApp.getInstance().getLastVciInfo();
            // Uses the last VciInfo kept by VciApp. Its toString gives the style name, and an
            // empty string is returned when there is none.
            return lastVciInfo == null ? "" : lastVciInfo.toString();
        }

        @Override
        public String getSerialNumber() {
            VciInfo lastVciInfo = VciApp.getInstance().getLastVciInfo();
            // Returns the last VciInfo's vciVersion, which setVciVersion normalises to start with
            // "V" or "v".
            return lastVciInfo == null ? "" : lastVciInfo.getVciVersion();
        }

        @Override
        public String getProtocolName() {
            VciInfo lastVciInfo = PduOperation.getVciInfo();
            // Unlike getDeviceId, this reads the current VciInfo from PduOperation, so the two can
            // differ.
            return lastVciInfo==null?"":lastVciInfo.toString();

        }

        @Override
        public String getFirmwareVersion() {
            VciInfo lastVciInfo = PduOperation.getVciInfo();
            // Returns the transport label from getVciType, such as "usb" or "bluetooth", based on
            // VciApp's current mode.
            return lastVciInfo==null?"":lastVciInfo.getVciType();
        }

        @Override
        public boolean isBusy() {
            // Reports busy whenever VciApp holds a USB device.
            return VciApp.getInstance().getUsbDevice()!=null;
        }

        @Override
        public void sendData(String username, byte[] data) {

        }

        @Override
        public int getBaudRate() {
            return 0;
        }

        @Override
        public float getVoltage() {

            return  PduOperation.getOBDVoltage();
        }



    };

    @Override
    public IBinder onBind(Intent intent) {
        // Every bind returns the same binder instance.
        return binder;
    }
}
