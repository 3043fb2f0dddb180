package com.welrorel.vcilink.vcimanager;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class LinkAIDLService extends Service {

    private final AidlLink.Stub binder = new AidlLink.Stub() {
        @Override
        public boolean openDevice(String device) {
            return false;
        }

        @Override
        public void close() {
            VciInfo vciInfo = VciOperator.getVciInfo();
            if(vciInfo != null && vciInfo.isInWorkMode()) {
                LinkManager.getInstance().getCurrentLink().close();
            }
        }

        @Override
        public boolean isConnected() {
            return LinkManager.getInstance().getCurrentLink().isConnected();
        }

        @Override
        public int getPacketSize() {
            return VciInfo.getVciStyle();
        }

        @Override
        public void write(byte[] bytes) {
            VciInfo vciInfo = VciOperator.getVciInfo();
            if(vciInfo != null && vciInfo.isInWorkMode()) {
                LinkManager.getInstance().getCurrentLink().write(bytes);
            }
        }

        @Override
        public int read(byte[] bytes) {
            VciInfo vciInfo = VciOperator.getVciInfo();
            if(vciInfo != null && vciInfo.isInWorkMode()) {
                return LinkManager.getInstance().getCurrentLink().read(bytes);
            }
            return 0;
        }

        @Override
        public int readWithTimeout(byte[] bytes, int offset,int length) {
            VciInfo vciInfo = VciOperator.getVciInfo();
            if(vciInfo != null && vciInfo.isInWorkMode()) {
                return LinkManager.getInstance().getCurrentLink().readWithTimeout(bytes, offset, length);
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
            if (channelId != LinkManager.getInstance().getCurrentLink().getState()) {
                LinkManager.getInstance().switchToMode(channelId);
            }
            return true;
        }

        @Override
        public float readSensor(String sensor) {
            return 0;
        }

        @Override
        public boolean isReady() {
            BluetoothLink.getInstance().close();
            return true;
        }

        @Override
        public boolean configure(String devList,String key,boolean formatKey) {
            return LinkManager.getInstance().connectDevice(devList,key, formatKey);
        }

        @Override
        public boolean checkPermission(String permission) {
            return false;
        }

        @Override
        public void reset() {
            VciInfo vciInfo = VciOperator.getVciInfo();
            if(vciInfo != null && vciInfo.isInWorkMode()) {
                LinkManager.getInstance().getCurrentLink().reset();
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
            VciInfo vciInfo = VciOperator.getVciInfo();
            if(vciInfo != null && vciInfo.isInWorkMode()) {
                LinkManager.getInstance().getCurrentLink().cleanInput();
            }
        }

        @Override
        public void registerCallback(String key, VciCallback callback) {

        }

        @Override
        public int getState() {
            return LinkManager.getInstance().getCurrentLink().getState();
        }

        @Override
        public boolean hasFeature(String feature) {
            return BluetoothLink.getInstance().connectByAddress(feature);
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
            return BluetoothLink.getInstance().getDeviceJson() ;
        }

        @Override
        public String getDeviceId() {
            VciInfo lastVciInfo = LinkManager.getInstance().getLastVciInfo();
            return lastVciInfo == null ? "" : lastVciInfo.toString();
        }

        @Override
        public String getSerialNumber() {
            VciInfo lastVciInfo = LinkManager.getInstance().getLastVciInfo();
            return lastVciInfo == null ? "" : lastVciInfo.getVciVersion();
        }

        @Override
        public String getProtocolName() {
            VciInfo lastVciInfo = VciOperator.getVciInfo();
            return lastVciInfo==null?"":lastVciInfo.toString();

        }

        @Override
        public String getFirmwareVersion() {
            VciInfo lastVciInfo = VciOperator.getVciInfo();
            return lastVciInfo==null?"":lastVciInfo.getVciType();
        }

        @Override
        public boolean isBusy() {
            return LinkManager.getInstance().getUsbDevice()!=null;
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

            return  VciOperator.getOBDVoltage();
        }



    };

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }
}
