/*
 * Drives one shared BLE connection to a VCI and adapts it to the transport base. connectWithInfo
 * stores a DeviceProfile by address and opens a GATT link; the callback then negotiates an MTU,
 * discovers services, marks the link connected, saves the profile to preferences and turns on
 * notifications. Outgoing chunks from the base class pass through writeData and writeChunk as
 * characteristic writes, with a pause after each. Notified bytes go either straight to
 * ReceiveBuffer or into the base framing, depending on the profile. After a drop from the saved
 * device it retries on a background thread every three seconds while reconnectCount lasts.
 */
package com.welrorel.vcilink.vcimanager;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.os.Build;
import android.util.Log;
import android.util.SparseArray;

import com.welrorel.osal.process.MultiCallerHelper;
import util.PrefsUtil;
import util.ThreadSleeper;

import app.vci.device.DeviceProfile;
import app.vci.device.ReceiveBuffer;
import app.vci.device.VciListenerNotifier;
import app.vci.device.VciMultiListener;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

public class BleVciManager extends BaseVciTransport implements VciMultiListener {

    /**
     * Lazily created single instance returned by getInstance.
     */
    private static BleVciManager instance;
    private BluetoothDevice lastDevice;
    /**
     * Upper bound for the usable payload size, set in negotiateMtu and applied in onMtuChanged.
     */
    private int maxMtu;
    /**
     * Usable bytes per write after MTU negotiation; 20 until a larger size is agreed.
     */
    private int mtuSize;
    /**
     * Pause after each write in writeChunk; the default -1 makes it use the profile's timeout
     * value instead.
     */
    private int writeDelay = -1;
    /**
     * Replaces the profile's packet size in negotiateMtu when positive.
     */
    private int preferredMtu = -1;
    private BluetoothDevice connectedDevice;
    private DeviceProfile connectedInfo;
    private boolean connectPending = false;
    /**
     * Makes onConnected redo its bookkeeping even when the link is already marked connected.
     */
    private boolean connectRequested = false;
    /**
     * Profiles passed to connectWithInfo, keyed by address, so GATT callbacks can find the profile
     * of the device that reported.
     */
    private final HashMap<String, DeviceProfile> deviceInfoMap;
    /**
     * Data and slice index that sendNextChunk uses to continue a multi-part write.
     */
    private byte[] pendingData;
    private int chunkIndex;

    private Context context;
    private BluetoothGatt gatt;
    private DeviceProfile deviceInfo;
    private BluetoothManager bluetoothManager;
    /**
     * Address to retry after a drop; cleared by disconnectCurrent and at each state change, which
     * cancels a scheduled retry.
     */
    private String reconnectAddress = null;
    /**
     * Retries left; refreshed from the config on a new connect and on each successful connection.
     */
    private int reconnectCount = 3;

    private int getLastDeviceStyle() {
        return PrefsUtil.getInt(this.context, "key_ble_last_device_style", -1);
    }

    /**
     * 写入描述符（用于开启通知），写入期间临时使用默认写类型。
     */
    private boolean enableNotification(BluetoothGattDescriptor descriptor) {
        if (this.gatt == null || descriptor == null) {
            return false;
        }
        BluetoothGattCharacteristic characteristic = descriptor.getCharacteristic();
        int saveWriteType = characteristic.getWriteType();
        characteristic.setWriteType(2);
        boolean value = this.gatt.writeDescriptor(descriptor);
        characteristic.setWriteType(saveWriteType);
        return value;
    }

    /**
     * 初始化
     */
    private BleVciManager() {
        // Clears connected and ready before anything else.
        updateConnected(false);
        this.context = VciApp.getInstance().getContext();
        // type must be set before available() is called below, so the retry count is looked up for
        // type 16.
        this.type = 16;
        this.deviceInfoMap = new HashMap<>();
        this.reconnectCount = VciApp.getInstance().getConfig().getRetryCount(available());
    }

    public static BleVciManager getInstance() {
        // Double-checked creation: the lock is taken only while no instance exists.
        if (instance == null) {
            synchronized (BleVciManager.class) {
                if (instance == null) {
                    instance = new BleVciManager();
                }
            }
        }
        return instance;
    }

    /**
     * 获取最大分块发送大小
     *
     * @return 最大分块大小
     */
    @Override
    public int getMaxChunkSize() {
        // The fallback of 20 covers the time before any MTU is negotiated; the base readFrame uses
        // this value as its chunk size.
        return mtuSize <= 0 ? 20 : mtuSize;
    }

    public String getReconnectAddress() {
        return reconnectAddress;
    }

    public void reconnectLastDevice() {
        // Does nothing if no saved profile could be loaded.
        DeviceProfile deviceInfo = loadDeviceInfo();
        if (deviceInfo != null) {
            connectWithInfo(deviceInfo);
        }
    }

    @Override
    protected void stopWorker() {
        // Retries are zeroed first so the disconnect that follows does not schedule a reconnect.
        reconnectCount = 0;
        disconnectCurrent();
    }

    public boolean isDeviceConnected(BluetoothDevice device) {
        if (!isConnected() || device == null || connectedDevice == null) {
            return false;
        }
        // Devices are compared by address, not by object identity.
        return connectedDevice.getAddress().equals(device.getAddress());
    }

    public boolean isStandardLink() {
        return VciApp.getInstance().getCurrentMode() == 16 && getDeviceStyle() == 0;
    }


    @Override
    protected void writeToTransport(byte[] chunk) {
        // Each chunk from the base readFrame is at most getMaxChunkSize bytes, so once mtuSize is
        // set writeData sends it as a single write.
        writeData(chunk);
    }

    public void writeData(byte[] fullData) {
        int offset = 0;
        // Stops as soon as the link is no longer connected; the remaining bytes are not sent.
        while (offset < fullData.length && isConnected()) {
            int chunkSize = Math.min(mtuSize, fullData.length - offset);
            byte[] chunk = new byte[chunkSize];
            System.arraycopy(fullData, offset, chunk, 0, chunkSize);

            writeChunk(chunk);

            offset += chunkSize;
            // Thread.interrupted also clears the interrupt flag, so an interrupted send ends after
            // the current chunk.
            if (Thread.interrupted()) {
                break;
            }
        }
    }

    public void setReconnectAddress(String address) {
        this.reconnectAddress = address;
    }

    @Override
    protected boolean isWorkerAlive() {
        // BLE has no worker thread here, so sending depends only on the connected flag.
        return isConnected();
    }

    private final BluetoothGattCallback gattCallback = new BluetoothGattCallback() {

        private void finishConnect() {
            // Reached from onMtuChanged, or directly when no MTU request was made, so service
            // discovery and the connected state come after MTU setup.
            gatt.discoverServices();
            onConnected(connectedDevice);
            onLog(connectedDevice.getAddress());
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            super.onCharacteristicChanged(gatt, characteristic);
            byte[] data = characteristic.getValue();
            if (data != null && data.length > 0) {
                // The profile decides whether bytes bypass framing.
                if (connectedInfo.isDirect()) {
                    // 直接转发原始字节，不参与 VCI 帧解析
                    ReceiveBuffer.getInstance().addBytes(data);
                } else {
                    // 走 VCI 帧解析
                    onReceived(data, data.length);
                }
                // Listeners receive the incoming bytes through onDataWritten.
                onDataWritten(data);
            }
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            super.onCharacteristicWrite(gatt, characteristic, status);
            byte[] data = characteristic.getValue();
            // Only a successful write advances to the next slice; listeners get the written value
            // through onDataReceived whatever the status.
            if (status == BluetoothGatt.GATT_SUCCESS) {
                sendNextChunk();
            }
            onDataReceived(data);
        }

        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            super.onConnectionStateChange(gatt, status, newState);
            // Cleared on every state change, so a retry thread still sleeping finds no address and
            // does not connect.
            reconnectAddress = null;
            Log.d("LinkBle", "SLog onConnectionStateChange: " + status + ", newState=" + newState + ", connected = " + (newState == BluetoothProfile.STATE_CONNECTED) + ", reConnectCnt = " + reconnectCount);

            if (status == BluetoothGatt.GATT_SUCCESS && newState == BluetoothProfile.STATE_CONNECTED) {
                connectedDevice = gatt.getDevice();
                lastDevice = connectedDevice;
                connectedInfo = deviceInfoMap.get(connectedDevice.getAddress());
                deviceInfo = connectedInfo;
                // A successful connection restores the full retry budget.
                reconnectCount = VciApp.getInstance().getConfig().getRetryCount(available());

                // 先请求更改MTU，未发起请求时直接完成连接
                if (!negotiateMtu(gatt)) {
                    finishConnect();
                }
            } else {
                VciLogger.logDebug(getClass().getName(), "VciLog onConnectionStateChange:" + reconnectCount);

                onDisconnected(gatt.getDevice().getAddress());

                // 根据本地保存的设备信息判断是否重新连接
                DeviceProfile deviceinfo = loadDeviceInfo();
                // Retries only when the dropped device is the one saved in preferences; any other
                // device zeroes the count.
                if (deviceinfo != null && gatt.getDevice().getAddress().equals(deviceinfo.getAddress())) {
                    reconnectAddress = deviceinfo.getAddress();
                } else {
                    reconnectCount = 0;
                }
                // With a budget of 3, up to three attempts follow, each started three seconds
                // after a failure lands here; connect gets resetRetry false, so the count keeps
                // falling.
                if (reconnectCount > 0) {
                    scheduleReconnect();
                } else {
                    connectedDevice = null;
                    closeGatt();
                }
            }
            Log.d("LinkBle", "SLog onConnectionStateChange: reConnectCnt = " + reconnectCount);
        }

        private void scheduleReconnect() {
            // 开启一个延时3秒的线程，重新连接
            if (reconnectCount > 0) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        ThreadSleeper.sleep(3000L);
                        // The count drops only when an attempt actually runs.
                        reconnectCount--;
                        VciLogger.logDebug(getClass().getName(), "VciLog run:" + reconnectCount + " " + reconnectAddress);
                        if (reconnectAddress != null) {
                            // 重新连接
                            connect(reconnectAddress, false);
                        }
                    }
                }).start();
            }
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            super.onDescriptorWrite(gatt, descriptor, status);
        }

        @Override
        public void onMtuChanged(BluetoothGatt gatt, int mtu, int status) {
            super.onMtuChanged(gatt, mtu, status);
            // The ATT header takes 3 bytes of the MTU: mtu 247 with maxMtu 244 gives 244, and mtu
            // 23 gives the floor of 20.
            mtuSize = Math.max(20, Math.min(mtu - 3, maxMtu));
            Log.d("LinkBle", "onMtuChanged currentMtuSize = " + mtuSize);
            onStatus(mtu);
            finishConnect();
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            Log.d("LinkBle", "SLog onServicesDiscovered: " + status);
            super.onServicesDiscovered(gatt, status);
            // Uses the profile of the device on the current gatt field, which must have been
            // registered through connectWithInfo.
            DeviceProfile deviceInfo = deviceInfoMap.get(BleVciManager.this.gatt.getDevice().getAddress());
            //开启订阅特征通知
            BluetoothGattCharacteristic characteristic = findCharacteristic(deviceInfo.getServiceUuid(), deviceInfo.getWriteUuid());
            if (characteristic == null) {
                return;
            }
            BleVciManager.this.gatt.setCharacteristicNotification(characteristic, true);
            BluetoothGattDescriptor descriptor = characteristic.getDescriptor(UUID.fromString(deviceInfo.getDescriptorUuid()));
            // A missing characteristic or descriptor leaves notifications off without any report.
            if (descriptor == null) {
                return;
            }
            descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
            enableNotification(descriptor);
        }

    };

    /**
     * 写成功后按 MTU 发送待发数据的下一块。
     */
    private void sendNextChunk() {
        // Acts only when the pending data is longer than one slice: with 50 bytes and mtuSize 20,
        // numChunks is 3 and the slices are 20, 20 and 10 bytes, each starting at chunkIndex times
        // mtuSize.
        if (this.pendingData != null && this.pendingData.length > this.mtuSize) {
            int numChunks = (this.pendingData.length / this.mtuSize) + (this.pendingData.length % this.mtuSize != 0 ? 1 : 0);
            if (this.chunkIndex < numChunks) {
                int chunkSize = (this.chunkIndex == numChunks - 1) ? (this.pendingData.length % this.mtuSize) : this.mtuSize;
                byte[] chunk = new byte[chunkSize];
                System.arraycopy(this.pendingData, this.chunkIndex * this.mtuSize, chunk, 0, chunkSize);
                writeChunk(chunk);
            }
            // After the last slice the pending data and the index are reset.
            if (this.chunkIndex == numChunks - 1) {
                this.pendingData = null;
                this.chunkIndex = 0;
            }
            this.chunkIndex++;
        }
    }

    private void writeChunk(byte[] chunk) {
        // Nothing is written until a successful connection has attached a profile.
        if (this.connectedInfo == null) {
            return;
        }

        BluetoothGattCharacteristic characteristic = findCharacteristic(this.connectedInfo.getServiceUuid(), this.connectedInfo.getNotifyUuid());
        if (characteristic == null) {
            return;
        }

        characteristic.setValue(chunk);
        this.gatt.writeCharacteristic(characteristic);

        int i = this.writeDelay;
        // Pauses after every write: writeDelay when it is 0 or more, otherwise the profile's
        // getTimeoutSeconds value passed straight to the sleep.
        ThreadSleeper.sleep(i < 0 ? this.connectedInfo.getTimeoutSeconds() : (long) i);
    }

    private void closeGatt() {
        String address = null;
        if (this.gatt != null) {
            BluetoothDevice device = this.gatt.getDevice();
            if (device != null) {
                address = device.getAddress();
            }
            // Calls the hidden refresh method by reflection before disconnecting and closing, then
            // forgets the device and profile and reports the address through onError.
            refreshGatt(this.gatt);
            this.gatt.disconnect();
            this.gatt.close();
            this.gatt = null;
            this.connectedDevice = null;
            this.connectedInfo = null;
            onError(address);
        }
    }

    private boolean negotiateMtu(BluetoothGatt gatt) {
        // Resets to the 20-byte default first, so a failed or skipped request leaves that size.
        mtuSize = 20;
        if (connectedInfo == null) {
            return false;
        }
        // Packet size 512 with a config maximum of 244 gives a target of 244; a non-positive
        // maximum applies no cap.
        int targetSize = preferredMtu > 0 ? preferredMtu : connectedInfo.getPacketSize();
        int maxSelfMtuSize = VciApp.getInstance().getConfig().getMaxMtuSize();
        if (maxSelfMtuSize > 0) {
            targetSize = Math.min(targetSize, maxSelfMtuSize);
        }
        Log.d("LinkBle", "updateCurrentMtuSize targetSize = " + targetSize + ", maxSelfMtuSize=" + maxSelfMtuSize);
        // A target of 20 needs no request, so the caller finishes the connection at once.
        if (targetSize == mtuSize) {
            return false;
        }

        maxMtu = targetSize;
        // The request adds the 3-byte header; mtuSize is set provisionally and replaced in
        // onMtuChanged.
        boolean accept = gatt.requestMtu(targetSize + 3);
        if (accept) {
            mtuSize = targetSize;
        }
        return accept;
    }

    /**
     * 连接
     */
    private boolean connect(String macAddress, boolean resetRetry) {
        Log.e("LinkBle", "connect macAddress = " + macAddress + " ,resetRetry = " + resetRetry);
        if (macAddress == null) {
            return false;
        }

        // Marks the call as explicit so onConnected reruns even when the link is already
        // connected.
        connectRequested = true;
        // If the same device is already connected, it is announced again instead of reconnected.
        if (isConnected() && macAddress.equals(connectedDevice.getAddress())) {
            onConnected(connectedDevice);
            return true;
        }
        // Any current link is closed before a new one is opened.
        disconnectCurrent();
        if (resetRetry) {
            reconnectCount = VciApp.getInstance().getConfig().getRetryCount(available());
        }
        // 根据添加的设备的地址去连接
        bluetoothManager = (BluetoothManager) this.context.getSystemService(Context.BLUETOOTH_SERVICE);
        BluetoothDevice remoteDevice = bluetoothManager.getAdapter().getRemoteDevice(macAddress);
        // 连接之
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            gatt = remoteDevice.connectGatt(this.context, false, gattCallback, BluetoothDevice.TRANSPORT_LE);
        } else {
            gatt = remoteDevice.connectGatt(this.context, false, gattCallback);
        }
        // True only means a connection attempt was started; the outcome arrives in gattCallback.
        return true;
    }

    /**
     * 查找特征
     *
     * @param service        :服务
     * @param characteristic : 特征
     * @return 找到的特征，找不到时为 null
     */
    private BluetoothGattCharacteristic findCharacteristic(String service, String characteristic) {
        // Any failure, such as a bad UUID string, a missing service or no gatt, yields null.
        try {
            BluetoothGattService gattService = gatt.getService(UUID.fromString(service));
            return gattService.getCharacteristic(UUID.fromString(characteristic));
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 连接成功后的处理
     *
     * @param device 已连接的设备
     */
    private void onConnected(BluetoothDevice device) {
        connectPending = false;
        // Runs when newly connected or when connect asked for it explicitly, and clears that
        // request.
        if (!isConnected() || connectRequested) {
            connectRequested = false;

            // 连接数有变化
            updateConnected(true);
            Log.d("LinkBle", "setConnected:" + VciApp.getInstance().getCurrentLink());

            // 记录已连接的设备信息用于重连
            saveDeviceInfo(device);
            VciApp.getInstance().switchLinkWithInd(this, device.getAddress());
        }
    }

    private void onDisconnected(String address) {
        // 连接数有变化
        updateConnected(false);
        VciApp.getInstance().switchLinkWithInd(this, address);
        onError(address);
    }

    private void saveDeviceInfo(BluetoothDevice device) {
        DeviceProfile deviceInfo = deviceInfoMap.get(device.getAddress());
        // Requires the profile to be in deviceInfoMap; getLastDeviceStyle reads the kind saved
        // here, falling back to -1 when nothing was saved.
        PrefsUtil.putString(context, "key_ble_device_info", deviceInfo.toJson());
        PrefsUtil.putInt(context, "key_ble_last_device_style", deviceInfo.getConnectionKind());

        //设置可以自动切换
        VciApp.getInstance().setAutoSwitch(true);
    }

    private boolean refreshGatt(BluetoothGatt gatt) {
        boolean result = false;

        try {
            if (gatt != null) {
                Method refresh = BluetoothGatt.class.getMethod("refresh");
                if (refresh != null) {
                    refresh.setAccessible(true);
                    // Returns the refresh result; any reflection failure gives false.
                    result = (boolean) refresh.invoke(gatt);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * 读取本地保存的设备信息
     *
     * @return 设备信息
     */
    private DeviceProfile loadDeviceInfo() {
        String bleInfoText = PrefsUtil.getString(this.context, "key_ble_device_info", null);
        return DeviceProfile.fromJson(bleInfoText);
    }

    public BluetoothDevice getConnectedDevice() {
        return connectedDevice;
    }

    /**
     * 获取设备的样式
     *
     * @return 设备样式
     */
    public int getDeviceStyle() {
        // Uses the live profile while connected, otherwise the saved value.
        if (isConnected() && connectedInfo != null) {
            return connectedInfo.getConnectionKind();
        } else {
            return getLastDeviceStyle();
        }
    }

    public boolean connectWithInfo(DeviceProfile deviceInfo) {
        // The profile is registered before connecting so callbacks for this address can find it;
        // connect also resets the retries.
        this.deviceInfoMap.put(deviceInfo.getAddress(), deviceInfo);
        return connect(deviceInfo.getAddress(), true);
    }

    public void connectDevice(BluetoothDevice device) {
        DeviceProfile deviceInfo = DeviceProfile.fromDevice(device);
        connectWithInfo(deviceInfo);
    }

    public void disconnectCurrent() {
        String address = connectedDevice == null ? null : connectedDevice.getAddress();
        // Clearing reconnectAddress cancels any retry still waiting to run.
        reconnectAddress = null;
        closeGatt();
        // onDisconnected only runs if the link was still marked connected.
        if (isConnected()) {
            onDisconnected(address);
        }
    }

    @Override
    public void addListener(app.vci.device.VciListener listener) {
        // Listener management is delegated to MultiCallerHelper with this manager as the holder.
        MultiCallerHelper.addListenerIfAbsent(this, listener);
    }

    @Override
    public void callListener(int id, Object... args) {
        MultiCallerHelper.callListeners(this, id, args);
    }

    @Override
    public Object callListenerMethod(Method method, app.vci.device.VciListener listener, Object... args) {
        return MultiCallerHelper.invokeListenerMethod(this, method, listener, args);
    }

    @Override
    public List copyListenerList() {
        return MultiCallerHelper.copyListeners(this);
    }

    @Override
    public void onDataWritten(byte[] data) {
        VciListenerNotifier.notifyDataWritten(this, data);
    }

    @Override
    public String getInd() {
        return connectedDevice == null ? null : connectedDevice.getAddress();
    }

    @Override
    public List getListenerList() {
        return MultiCallerHelper.fetchListeners(this);
    }

    @Override
    public Class getListenerType() {
        return VciListenerNotifier.getListenerClass(this);
    }

    @Override
    public SparseArray getMethodMap() {
        return MultiCallerHelper.fetchMethodMap(this);
    }

    @Override
    public void onLog(String address) {
        VciListenerNotifier.notifyLog(this, address);
    }

    @Override
    public void onError(String address) {
        VciListenerNotifier.notifyError(this, address);
    }

    @Override
    public void clear() {
        // Reconnects to the saved device instead of clearing data.
        reconnectLastDevice();
    }

    @Override
    public void onDataReceived(byte[] data) {
        VciListenerNotifier.notifyDataReceived(this, data);
    }

    @Override
    public void release() {
        MultiCallerHelper.clearHolder(this);
    }

    @Override
    public void removeListener(app.vci.device.VciListener listener) {
        MultiCallerHelper.removeListenerObject(this, listener);
    }

    @Override
    public void onStatus(int value) {
        VciListenerNotifier.notifyStatus(this, value);
    }

    @Override
    public List getListenerList(boolean flag) {
        return MultiCallerHelper.fetchListenerList(this, flag);
    }
}
