/*
 * Central singleton that chooses the active VCI transport, runs the connect, firmware install and
 * plugin install workers, and turns their results into broadcasts and listener calls. Work
 * requests are posted as message codes through handleMainMsg and dispatched on the main thread by
 * onMessageOnMainThread. Each worker field is non-null only while that worker runs. A new worker
 * is ignored when the same kind is running, or ended at once with -100 when a conflicting one is
 * running, and each end handler clears its field before reporting. init must run first, because it
 * sets the context, config and support-mode bitmask that the other methods read.
 */
package com.welrorel.vcilink.vcimanager;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.hardware.usb.UsbDevice;
import android.os.Message;
import android.util.Log;

import app.vci.device.DeviceProfile;
import com.welrorel.osal.process.MainHandler;
import com.welrorel.vcilink.vcimanager.install.PluginFwInfo;
import transport.PluginFwInstaller;
import transport.PluginUpgradeMessage;
import transport.VciFwInfo;
import transport.VciFwInstaller;
import util.SettingsStore;
import util.TimeUtil;

public class VciApp extends MainHandler implements DisplayHelper {
    public static void log(String content) {
        VciLogger.logDebug("VciLinkManager", content);
    }

    private Context context = null;
    private boolean debug;

    /**
     * Info of the last VCI that finished init or was found already in work mode. A new connect or
     * a disconnected link clears it.
     */
    private VciInfo mVciInfo = null;
    /**
     * Null until isAutoSwitch first reads the stored setting; setAutoSwitch then keeps the cache
     * and the store in step.
     */
    private Boolean autoSwitch = null;
    /**
     * Bitmask of allowed link modes, one bit each: 1 bluetooth, 2 usbserial, 4 serial, 8 mqtt, 16
     * ble, 32 local_tcp, as modeName labels them.
     */
    private int supportMode = 0;

    /**
     * True when no firmware installer exists or the caller is that installer's own thread. Outside
     * callers therefore cannot start a connect while a firmware install runs.
     */
    private boolean isCurrentInstallThread() {
        if (mVciFwInstaller == null)
            return true;
        Thread thread = Thread.currentThread();
        if (thread != mVciFwInstaller) {
            return false;
        }
        return true;
    }

    @Override
    protected void onMessageOnMainThread(Message msg) {
        log("on message : " + msg.what + ", " + msg.obj);

        // Codes: 1100 passes an Intent to onBroadcast, 1000 link state change, 1001 start connect,
        // 1002 progress, 1003 init end with result in arg1, 1004 start firmware install, 1005 and
        // 1006 firmware progress and end, 1007 start plugin install, 1008 and 1009 plugin progress
        // and end. Other codes are dropped.
        switch (msg.what) {
            case 1100: {
                onBroadcast((Intent) msg.obj);
                break;
            }
            case 1000: {
                handleLinkStateChange((LinkTarget) msg.obj);
                break;
            }
            case 1001: {
                startConnect((Transport) msg.obj);
                break;
            }
            case 1002: {
                handleProgressMsg((PluginUpgradeMessage)msg.obj);
                break;
            }
            case 1003: {
                handleVciInitEnd(msg.arg1, (VciInfo) msg.obj);
                break;
            }
            case 1004: {
                startFirmwareInstall((VciFwInfo)msg.obj);
                break;
            }
            case 1005: {
                handleInstallResult((PluginUpgradeMessage)msg.obj);
                break;
            }
            case 1006: {
                handleInstallEnd(msg.arg1, (PluginUpgradeMessage)msg.obj);
                break;
            }
            case 1007: {
                startPluginInstall((PluginFwInfo)msg.obj);
                break;
            }
            case 1008: {
                handlePluginInstallResult((PluginUpgradeMessage)msg.obj);
                break;
            }
            case 1009: {
                handlePluginInstallEnd(msg.arg1,(PluginUpgradeMessage)msg.obj );
                break;
            }
            default:
                break;
        }
    }

    /**
     * Mode of the link that was current before the last setCurrentLink; broadcast as
     * preConnectModeInt.
     */
    private int preConnectMode = 0;
    /**
     * Starts as NullProtocolSession so getCurrentLink is non-null before init, which replaces it
     * with VciSessionManager.
     */
    private BaseVciTransport currentLink = new NullProtocolSession();
    /**
     * isBusy, isConnecting and the start methods read these worker fields as "running" flags.
     */
    private VciFwInstaller mVciFwInstaller = null;
    private VciInitializer mInitializer = null;
    private PluginFwInstaller mPluginFwInstaller = null;

    /**
     * volatile so the double-checked locking in getInstance sees a fully built instance.
     */
    private static volatile VciApp instance = null;

    private VciApp() {

    }

    public static VciApp getInstance() {
        if (instance == null) {
            synchronized (VciApp.class) {
                if (instance == null) {
                    instance = new VciApp();
                }
            }
        }
        return instance;
    }

    public boolean isDebug() {
        return debug;
    }

    public boolean isDeviceConnected() {
        return getCurrentLink() != null && getCurrentLink().isConnected();
    }

    public boolean isAutoSwitch(){
        if (autoSwitch == null) {
            autoSwitch = SettingsStore.isAutoSwitch(getContext());
        }
        return autoSwitch;
    }

    public void notifyDeviceNameSet() {
        sendLinkBroadcast(new Intent("LinkManager.DeviceNameSet"));
    }

    public void requestInstall(VciFwInfo vciFwInfo) {
        // Posts code 1004 so startFirmwareInstall runs on the main thread.
        handleMainMsg(1004, vciFwInfo);
    }

    /**
     * Only bluetooth (1) and BLE (16) depend on the host feature check; every other mode counts as
     * available.
     */
    private boolean isModeAvailable(int mode) {
        if (mode != 1 && mode != 16) {
            return true;
        }
        return getConfig().supportsFeature(mode);
    }

    public void requestConnect() {
        if (!isCurrentInstallThread()) {
            return;
        }

        // Posts the link that is current now; startConnect runs later on the main thread.
        handleMainMsg(1001, getCurrentLink());
    }

    private boolean canInstallFor(int mode) {
        // True while a firmware installer accepts this mode; handleLinkStateChange then starts no
        // connect and leaves the link to the install.
        if (mVciFwInstaller != null && mVciFwInstaller.accepts(mode)) {
            return true;
        }
        return false;
    }

    private void setCurrentLink(BaseVciTransport currentLink) {
        // Record the outgoing mode before the field changes, so preConnectMode holds the previous
        // link's mode.
        setPreConnectMode(getCurrentMode());
        this.currentLink = currentLink;
    }

    private void setPreConnectMode(int preConnectMode) {
        this.preConnectMode = preConnectMode;
    }

    private void setVciInfo(VciInfo vciInfo) {
        this.mVciInfo = vciInfo;
    }

    public Transport getCurrentLink() {
        return currentLink;
    }

    /**
     * No-op while a connect runs. A running plugin install ends the attempt at once with -100.
     * Otherwise the stale info is cleared and a VciInitializer starts on the given link.
     */
    private void startConnect(Transport link) {
        if (mInitializer != null)
            return;

        if (mPluginFwInstaller != null) {
            onVciInitEnd(-100, null);
            return;
        }
        
        mVciInfo = null;
        mInitializer = new VciInitializer(link);
        mInitializer.start();
    }

    private void startPluginInstall(PluginFwInfo pluginFwInfo) {
        // Ignored without plugin info or while a plugin install runs. Ended with -100 while a
        // connect or firmware install is active.
        if (pluginFwInfo == null || pluginFwInfo.getPluginInfo() == null)
            return;

        if (mPluginFwInstaller != null)
            return;

        if (mInitializer != null || mVciFwInstaller != null) { // 有链接/安装线程在执行
            onPluginInstallEnd(-100, pluginFwInfo.getPluginInfo(),
                    pluginFwInfo.getTargetVer(), pluginFwInfo.isRestore());
            return;
        }

        mPluginFwInstaller = new PluginFwInstaller(pluginFwInfo.getPluginInfo(), pluginFwInfo.getBinFile(),
                pluginFwInfo.getTargetVer(), pluginFwInfo.getAsset());
        mPluginFwInstaller.start();
    }

    private void startFirmwareInstall(VciFwInfo vciFwInfo) {
        // Ignored without VCI info or while a firmware install runs. Ended with -100 while a
        // plugin install is active.
        if ((vciFwInfo == null) || (vciFwInfo.getVciInfo() == null)) {
            return;
        }

        if (mVciFwInstaller != null)
            return;

        if (mPluginFwInstaller != null) {
            onVciFwInstallEnd(-100, vciFwInfo.getVciInfo(), vciFwInfo.getNewVersion(),
                    vciFwInfo.isBinFileEmpty());
            return;
        }

        mVciFwInstaller = new VciFwInstaller(vciFwInfo.getVciInfo(), vciFwInfo.getNewVersion(), vciFwInfo.getBinFile(),
                vciFwInfo.isAsset());
        mVciFwInstaller.start();

    }

    private void cancelInstall() {
        // The worker is cancelled, then its reference is dropped, so isBusy and the start methods
        // treat it as finished.
        if (mVciFwInstaller != null) {
            mVciFwInstaller.cancel();
            mVciFwInstaller = null;
        }
    }

    private void cancelConnect() {
        if (mInitializer != null) {
            mInitializer.cancel();
            mInitializer = null;
        }
    }

    private void cancelPluginInstall() {
        if (mPluginFwInstaller != null) {
            mPluginFwInstaller.cancel();
            mPluginFwInstaller = null;
        }
    }

    public void switchMode(int supportLinkMode) {

        // Acts only for a supported mode that differs from the current one. Unlike switchToMode,
        // it swaps currentLink directly, without checking connection state or posting a state
        // change. Example: supportMode 19 (16+2+1) and request 4 give 19 & 4 = 0, so nothing
        // happens.
        if (((this.supportMode & supportLinkMode) != 0) && (getCurrentMode() != supportLinkMode)) {
            BaseVciTransport link;
            switch (supportLinkMode) {
                case 2:
                    link = UsbLink.getInstance();
                    break;
                case 4:
                    link = SerialLink.getInstance();
                    break;
                case 1:
                    link = VciSessionManager.getInstance();
                    break;
                case 16:
                    link = BleVciManager.getInstance();
                    break;
                case 32:
                    link = VciManager.getInstance();
                    break;
                case 8:
                    link = MqttLink.getInstance();
                    break;
                // Reached by a request with several bits, for example 3 when supportMode includes
                // 1 or 2.
                default:
                    VciLogger.logError("VciLinkManager", "support mode err, support mode is:" + this.supportMode);
                    return;

            }
            setCurrentLink(link);
        }

    }

    public int getCurrentMode() {
        Transport channel = getCurrentLink();
        // available() gives the link's mode value; 0 when there is no link.
        return channel == null ? 0 : channel.available();
    }

    public int getPreConnectMode() {
        return preConnectMode;
    }

    /**
     * Result 0 stores the info on the app and on the link, resets the link and starts
     * VciWorkerThread on it. -4 sends an "SN error" broadcast and -21 closes the link. Every
     * result then broadcasts the connect state and reaches onVciInitEnd.
     */
    private void handleVciInitEnd(int result, VciInfo info) {
        log("onInitEnd error : " + result + ", vciInfo = " + (info == null ? " null " : (info + "-" + info.getVciVersion() + "-" + info.getVciSN())));
        // The initializer is cleared first, so isConnecting and startConnect see no connect in
        // progress while the result is handled.
        cancelConnect();
        if (result == 0) {
            setVciInfo(info);
            getCurrentLink().reset();
            BaseVciTransport currentLink = (BaseVciTransport) getCurrentLink();
            currentLink.setVciInfo(info);
            VciWorkerThread.runWithTransport(getCurrentLink());
        } else if(result == -4 ){
            Intent intent = new Intent("SN error");
            getContext().sendBroadcast(intent);
        }else if(result == -21){
            getCurrentLink().close();
        }
        broadcastConnectState(getCurrentLink(), getCurrentLink().getInd());
        onVciInitEnd(result, info);
    }

    /**
     * The Intent action is the host's device name. Its extras carry the previous and current mode,
     * the readiness and the connection state. The bluetooth device is added for modes 1 and 16,
     * and the description and LinkInd only when non-null. Example: a connected BLE link gives
     * connectModeInt 16 and connectMode "ble". deviceName comes from the current link, which can
     * differ from channel.
     */
    private void broadcastConnectState(Transport channel, String devInd) {
        Intent intent = new Intent(getConfig().getDeviceName());
        intent.putExtra("preConnectModeInt", getPreConnectMode());
        intent.putExtra("connectModeInt", channel.available());
        intent.putExtra("connectMode", modeName(channel.available()));
        intent.putExtra("preConnectState", channel.isReady());
        intent.putExtra("connectState", channel.isConnected());
        if (channel.available() == 1) {
            intent.putExtra("bluedevice", getBluetoothDevice());
        } else if (channel.available() == 16) {
            intent.putExtra("bluedevice", BleVciManager.getInstance().getConnectedDevice());
        }
        String deviceName = getCurrentLink().getDescription();
        if (deviceName != null) {
            intent.putExtra("deviceName", deviceName);
        }
        if (devInd != null) {
            intent.putExtra("LinkInd", devInd);
        }
        sendLinkBroadcast(intent);
    }

    private String modeName(int linkMode) {
        switch (linkMode) {
            case 2:
                return "usbserial";
            case 4:
                return "serial";
            case 16:
                return "ble";
            case 1:
                return "bluetooth";
            case 32:
                return "local_tcp";
            case 8:
                return "mqtt";
        }
        // Unknown modes, including 0, give an empty string.
        return "";
    }

    /**
     * A link that is no longer connected loses its info and address, and aborts a connect running
     * on it. The rest applies only when the link is current or the target asks for autoconnect:
     * the link becomes current and its mode is stored. A connected link then starts init when it
     * has no info or is not in work mode, or is announced directly, unless a firmware installer
     * accepts its mode. Listeners hear of every non-null target.
     */
    private void handleLinkStateChange(LinkTarget linktarget) {
        if (linktarget != null && linktarget.getLink() != null) {
            if (!linktarget.getLink().isConnected()){
                if (getConnectingLink() == linktarget.getLink()){
                    cancelConnect();
                }

                linktarget.getLink().setVciInfo(null);
                linktarget.getLink().setAddress(null);
            }

            if (linktarget.getLink() == getCurrentLink() || linktarget.isAutoConnect()) {
                if (linktarget.getLink() != getCurrentLink()){
                    setCurrentLink(linktarget.getLink());
                }

                // Stored so init prefers this mode on the next start.
                SettingsStore.putInt(getContext(), "linkMode", getCurrentMode());
                if (linktarget.getLink().isConnected()){
                    if (!canInstallFor(linktarget.getLink().available())) {
                        VciInfo vciInfo = linktarget.getLink().getVciInfo();
                        if (vciInfo == null || !vciInfo.isInWorkMode()){
                            requestConnect();
                        } else {
                            setVciInfo(vciInfo);
                            broadcastConnectState(linktarget.getLink(), linktarget.getAddress());
                        }
                    }
                } else {
                    setVciInfo(null);
                    broadcastConnectState(linktarget.getLink(), linktarget.getAddress());
                }
            }
            notifyConnectState(linktarget.getLink().available(), linktarget.getLink().isReady(),
                    linktarget.getLink().isConnected(), linktarget.getAddress());
        }
    }

    /**
     * Listeners are always called. The "<device name>.linkConnectState" system broadcast goes out
     * only when the host enables USB.
     */
    private void notifyConnectState(int modePre, boolean prestate, boolean state, String devInd) {
        onStateChanged(modePre, prestate, state, devInd);
        if (getConfig().isUsbEnabled()) {
            Intent intentConnectState = new Intent(getConfig().getDeviceName() + ".linkConnectState");
            intentConnectState.putExtra("preConnectState", prestate);
            intentConnectState.putExtra("connectModeInt", modePre);
            intentConnectState.putExtra("connectState", state);
            if (devInd != null) {
                intentConnectState.putExtra("LinkInd", devInd);
            }
            getContext().sendBroadcast(intentConnectState);
        }
    }

    private  void handleInstallEnd(int error, PluginUpgradeMessage vciFwInfo) {
        log("onInstallEnd" + " error=" + error);
        // The installer is cleared before reporting, so a listener calling requestConnect is no
        // longer refused.
        cancelInstall();
        onVciFwInstallEnd(error,vciFwInfo.getVciInfo(), vciFwInfo.getTargetVer(),vciFwInfo.isRestore());
    }

    private  void handleInstallResult(PluginUpgradeMessage vciFwInfo) {
        onVciFwInstallProgress(vciFwInfo.getVciInfo(), vciFwInfo.getTargetVer(), vciFwInfo.isRestore(),
                vciFwInfo.getCurrent(), vciFwInfo.getTotal());
    }

    private  void  handlePluginInstallEnd(int error, PluginUpgradeMessage pluginFwInfo) {
        log("installPluginEnd" + " error=" + error);
        // Clears the plugin installer first, so startConnect and startFirmwareInstall no longer
        // end with -100.
        cancelPluginInstall();
        onPluginInstallEnd(error, pluginFwInfo.getPluginInfo(), pluginFwInfo.getTargetVer(), pluginFwInfo.isRestore());
    }



    private void handleProgressMsg(PluginUpgradeMessage msgObj) {
        onProgress(msgObj.getCurrent(),msgObj.getTotal());

    }

    private void handlePluginInstallResult(PluginUpgradeMessage vciFwInfo) {
        onPluginInstallProgress(vciFwInfo.getPluginInfo(), vciFwInfo.getTargetVer(), vciFwInfo.isRestore(),
                vciFwInfo.getCurrent(), vciFwInfo.getTotal());
    }

    /**
     * Runs after a supported USB device detaches. With both BLE and classic supported, the
     * auto-switch setting picks 16 (on) or 1 (off); with only one supported, that one is used;
     * with neither, nothing changes. Skipped when the host disables Bluetooth.
     */
    private void autoSwitchMode() {
        if (!getConfig().isBluetoothEnabled())
            return;

        int autoSwitchMode = 0;
        boolean isBleAvailable = isModeSupported(16);
        boolean isBlueAvailable= isModeSupported(1);
        if (isBleAvailable && isBlueAvailable) {
            autoSwitchMode = isAutoSwitch()?16:1;
        } else if (isBleAvailable){
            autoSwitchMode = 16;
        } else if (isBlueAvailable) {
            autoSwitchMode = 1;
        }

        if (autoSwitchMode != 0)
            switchToMode(autoSwitchMode);
    }

    /**
     * Sets the context, debug flag, config and callback, then defaults currentLink to
     * VciSessionManager. A supportMode below 1 is logged and leaves the stored mask unchanged. An
     * attached supported USB device wins. Otherwise a successful start of the Wi-Fi monitor for
     * mode 32 ends init. Otherwise the mode comes from the stored value, then bluetooth, BLE, USB
     * and serial.
     */
    public void init(VciHost config, VciFilter callback, int supportMode) {
        context = config.getContext().getApplicationContext();
        debug = TimeUtil.isDebugBuild(context);
        Log.e("VciLinkManager", "init isDebug = " + debug);
        this.config = config;

        setCallback(callback);
        currentLink = VciSessionManager.getInstance();

        if (supportMode < 1) {
            VciLogger.logError("VciLinkManager", "err supportMode is " + supportMode);
            return;
        }
        this.supportMode = supportMode;

        int usbMode = supportMode & 2;
        if (usbMode != 0) {
            initUsb(context);
            UsbDevice device = UsbLink.getInstance().findSupportedDevice();
            VciLogger.logDebug("MULTI_METER", "linkUsb.getAttachedDevice() = " + device);
            if (device != null) {
                switchToMode(2);
                return;
            }
        }

        if ((supportMode & 32) != 0 && WifiVciMonitor.start(context)) {
            return;
        }

        // Example: stored 4 with supportMode 19 gives 0, so mode becomes 19 & 1 = 1 (bluetooth).
        int mode = SettingsStore.getInt(context, "linkMode", 0) & supportMode;
        if (mode == 0)
            mode = supportMode & 1;
        if (mode == 0)
            mode = supportMode & 16;
        // no stored or bluetooth mode: fall back to USB, then serial
        if (mode == 0)
            mode = usbMode;
        if (mode == 0)
            mode = supportMode & 4;

        // If nothing matched, mode is 0 and switchToMode only logs an error.
        switchToMode(mode);
    }

    private VciHost config;

    public VciHost getConfig() {
        return config;
    }

    private VciFilter callback;

    public VciFilter getCallback() {
        return callback;
    }

    public void setCallback(VciFilter callback) {
        // A null callback becomes AcceptAllFilter, so getCallback returns non-null after any
        // setCallback.
        this.callback = callback != null ? callback : new AcceptAllFilter();
    }

    public Context getContext() {
        return context;
    }

    public int getPacketSize() {
        VciHost host = config;
        return host == null ? 1200 : host.getPacketSize();
    }

    @Override
    public Class<VciListener> getListenerType() {
        return VciListener.class;
    }

    public VciInfo getVciInfoOrLast(){
        // The VCI of a running firmware install takes precedence over the last connected one.
        VciInfo info = getInstallVciInfo();
        if (info != null)
            return info;
        return getLastVciInfo();
    }

    public VciInfo getLastVciInfo(){
        return this.mVciInfo;
    }

    public void setDeviceName(String name) {
        BaseVciTransport link = this.currentLink;
        String namePre;
        if (link != null) {
            // The old description is read before setAddress, so the broadcast carries both old
            // (namePre) and new (nameCurrent) names.
            namePre = link.getDescription();
            this.currentLink.setAddress(name);
        } else {
            namePre = "";
        }
        Intent intent = new Intent("LinkManager.DeviceNameSet");
        intent.putExtra("namePre", namePre);
        intent.putExtra("nameCurrent", name);
        sendLinkBroadcast(intent);
    }

    public boolean connectDevice(String address, String name, boolean ble) {
        // 16 for BLE, 1 for classic; an unsupported mode returns false. A different current mode
        // is closed and replaced through switchMode before the matching manager connects.
        int mode = ble ? 16 : 1;
        if ((supportMode & mode) == 0)
            return false;
        if (getCurrentMode() != mode){
            getCurrentLink().close();
            switchMode(mode);
        }

        if (ble){
            return BleVciManager.getInstance().connectWithInfo(DeviceProfile.fromAddressAndName(address, name));
        }

        return VciSessionManager.getInstance().connectByAddress(address);
    }

    public void initUsb(Context context) {
        UsbStateReceiver.register(context);
    }

    public boolean isModeSupported(int mode) {
        return (supportMode & mode) != 0;
    }

    public boolean isConnecting(){
        return mInitializer != null;
    }

    public boolean isBusy() {
        return mVciFwInstaller != null || mInitializer != null || mPluginFwInstaller != null;
    }

    public void setAutoSwitch(boolean enable) {
        autoSwitch = enable;
        SettingsStore.setAutoSwitch(getContext(),enable);
    }

    /**
     * A connected link is posted with autoconnect set, so handleLinkStateChange makes it current
     * on the main thread. An idle link becomes current at once and is cleared only when
     * isModeAvailable allows it.
     */
    public void switchToMode(int linkMode) {
        BaseVciTransport link = null;
        switch (linkMode) {
            case 2:
                VciLogger.logVci("switchMode, switchMode MODE_USB");
                link = UsbLink.getInstance();
                break;
            case 4:
                link = SerialLink.getInstance();
                break;
            case 1:
                VciLogger.logVci("switchMode, switchMode MODE_BLUE");
                link = VciSessionManager.getInstance();
                break;
            case 16:
                link = BleVciManager.getInstance();
                break;
            case 32:
                link = VciManager.getInstance();
                break;
            case 8:
                link = MqttLink.getInstance();
                break;
            default:
                VciLogger.logError("VciLinkManager", "support mode err, support mode is:" + supportMode);
                return;

        }

        if (link.isConnected()) {
            postSwitchLink(link, link.getInd(), true);
        } else {
            if (getCurrentLink() != link) {
                setCurrentLink(link);
            }

            if (isModeAvailable(linkMode))
                link.clear();
        }
    }

    public BluetoothDevice getBluetoothDevice() {
        return  VciSessionManager.getInstance().findDevice();
    }

    public UsbDevice getUsbDevice() {
        return UsbLink.getInstance().findSupportedDevice();
    }

    /**
     * handleLinkStateChange compares against this to abort a connect whose link dropped.
     */
    public Transport getConnectingLink() {
        VciInitializer initializer = mInitializer;
        return initializer == null ? null : initializer.getConnection();
    }

    public VciInfo getInstallVciInfo() {
        return mVciFwInstaller == null ? null : mVciFwInstaller.getVciInfo();
    }

    /**
     * Posted without autoconnect, so the change applies only if the link is already current.
     */
    protected void switchLink(BaseVciTransport link){
        switchLinkWithInd(link, null);
    }

    protected void switchLinkWithInd(BaseVciTransport link, String devInd) {
        postSwitchLink(link, devInd, false);
    }

    protected void switchLinkQuietly(BaseVciTransport link, boolean isConnect){
        postSwitchLink(link, null, isConnect);

    }

    /**
     * Wraps the arguments in a LinkTarget and posts code 1000 for handleLinkStateChange.
     */
    protected synchronized void postSwitchLink(BaseVciTransport link, String devInd, boolean isConnect) {
        LinkTarget linktarget = new LinkTarget(link, devInd, isConnect);
        handleMainMsg(1000, linktarget);
    }

    /**
     * The intent reaches onBroadcast on the main thread through code 1100, and also goes out as a
     * system broadcast when the host enables USB.
     */
    public void sendLinkBroadcast(Intent intent) {
        Message msg = new Message();
        msg.what = 1100;
        msg.obj = intent;
        handleMainMsg(msg);
        if (getConfig().isUsbEnabled()) {
            getContext().sendBroadcast(intent);
        }

    }

    /**
     * Ignored entirely, including onUsbAttached, while a firmware installer refuses the USB link.
     * A supported device switches to USB mode when another mode is current, or requests permission
     * when USB already is.
     */
    public void onUsbAttached2(UsbDevice usbDevice) {
        Log.d("VciLinkManager", "onUsbDeviceAttached 111");
        if (mVciFwInstaller != null && !mVciFwInstaller.usbLinkAccept()) {
            Log.d("VciLinkManager", "onUsbDeviceAttached !mVciFwInstaller.usbLinkAccept()");
            return;
        }

        if (UsbLink.isSupportedUsb(usbDevice)) {
            if (getInstance().getCurrentLink().available() != 2) {
                getInstance().switchToMode(2);
            } else {
                UsbLink.getInstance().requestPermission(usbDevice);
            }
        }
        onUsbAttached(usbDevice);
    }

    public void onUsbDetached2(UsbDevice usbDevice) {
        // Only a supported device cancels the USB I/O thread, sends a name-set broadcast and may
        // move to Bluetooth; onUsbDetached is called for any device.
        if (UsbLink.isSupportedUsb(usbDevice) ) {
            if(UsbLink.getInstance().ioThread!=null){
                UsbLink.getInstance().ioThread.cancel();
            }
            notifyDeviceNameSet();
            autoSwitchMode();
        }
        onUsbDetached(usbDevice);
    }

    public void onUsbPermission(UsbDevice usbDevice, boolean permit) {
        // Only a granted permission for a supported device restarts the USB link.
        if (permit && UsbLink.isSupportedUsb(usbDevice)) {
            UsbLink.getInstance().restartLink(usbDevice);
        }
    }

    /**
     * WifiVciMonitor reports here when the phone joins or leaves the VCI's Wi-Fi; listeners are
     * told.
     */
    public void setWifiVciConnected(boolean connected) {
        onVciWifiConnectionStateChange(connected);
    }

    public void onBluetoothDisconnected(BluetoothDevice device) {
        // device is dereferenced only when classic Bluetooth is the current mode; the retry state
        // resets only for the device VciSessionManager finds.
        if (getCurrentMode() == 1 && device.equals(getBluetoothDevice())) {
            VciSessionManager.getInstance().resetRetry();
        }
    }
}
