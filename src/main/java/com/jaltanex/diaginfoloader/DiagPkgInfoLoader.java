/*
 * Prepares a diagnostic package for launch on a background thread and reports the outcome to a
 * DiagCallback on the main thread. init supplies the context, load parameters and callback.
 * startLoad then runs run() on a new thread, which checks the environment (subclass hook),
 * verifies the package license, optionally reads OBD pin voltage and copies the native library,
 * then builds a DiagParam from load parameters, package info and provider paths. Success and
 * failure both go back as DiagLoadTask objects posted through MainHandle, with failures carrying
 * errorCode. The class also serves as an ObdCommandChannel, forwarding raw reads and writes to the
 * configured VCI device.
 */
package com.jaltanex.diaginfoloader;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import com.jaltanex.adiagservice.data.CmdData;
import com.jaltanex.adiagservice.data.DiagParam;
import com.jaltanex.diaginfoloader.auth.LicenseVerifier;
import com.jaltanex.diaginfoloader.data.DiagLoadParam;
import com.jaltanex.diaginfoloader.data.DiagPkgInfo;
import com.welrorel.osal.process.MainHandle;

import app.diag.dispatch.ObdCommandChannel;
import app.diag.dispatch.ObdHexUtils;
import app.obd.ObdPinVoltageReader;
import app.dict.DictCache;
import app.tools.FileTools;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public abstract class DiagPkgInfoLoader<T extends DiagCallback> extends StoppableTask implements ObdCommandChannel, Runnable {

    protected DiagLoadParam loadParam;

    protected DiagPkgInfo pkgInfo;
    /**
     * Name of the library copy in the app data folder, set by initPkgFiles and later passed into
     * DiagParam. It stays null if createDiagParam runs before initPkgFiles.
     */
    private String soDataName;

    protected DiagParam diagParam;
    protected T callback;

    private Context context;
    private Thread workThread;
    /**
     * Reset to 0 by startLoad; set to -8 on a license failure, or to subclass-chosen codes. It is
     * passed as the index of the action 4 callback.
     */
    private int errorCode;
    /**
     * Keeps the last reader created by readObdVoltage. Only set when a voltage read actually
     * happened.
     */
    private ObdPinVoltageReader voltageReader;

    protected String getPkgName() {
        return loadParam.getPkgName();
    }

    public Context getContext() {
        return context;
    }

    protected String getDataReviewPath2() {
        return getProvider().getDataReviewPath();
    }

    protected int getErrorCode() {
        return errorCode;
    }

    protected String getFeedbackPath2() {
        return getProvider().getFeedbackPath();
    }

    protected String getLogPath2() {
        return getProvider().getLogPath(loadParam.getCarId(), loadParam.getCarName(), getPkgName(), getLogCategory(), getLogSubCategory());
    }

    /**
     * 是否使用新样式
     */
    protected boolean isNewStyle() {
        return false;
    }

    protected String getSdPath2() {
        return getProvider().getSdPath();
    }

    protected String getSoFileName() {
        // The 64-bit library is chosen only when the provider opts in and the ABI is arm64-v8a.
        // Otherwise x86 gets libprogram.so and every other ABI gets libprogram_f7s.so. For
        // example, an arm64 device with useX64 false gets libprogram_f7s.so.
        if (getProvider().useX64() && isArm64Cpu()) {
            return "libprogram_v8.so";
        }
        return isX86Cpu() ? "libprogram.so" : "libprogram_f7s.so";
    }

    protected int getUnitType2() {
        return getProvider().getUnitType();
    }

    protected String getVin() {
        return "null";
    }

    protected boolean isDebugMode() {
        if (debugFlag < 0) {
            try {
                // Bit 2 of ApplicationInfo.flags is FLAG_DEBUGGABLE. The result is cached in the
                // static debugFlag and shared by all loaders. An exception returns false without
                // caching, so the next call tries again.
                debugFlag = (getContext().getApplicationInfo().flags & 2) != 0 ? 1 : 0;
            } catch (Exception e) {
                return false;
            }
        }
        return debugFlag > 0;
    }

    protected boolean isInternal2() {
        return getProvider().isInternal();
    }

    protected long getReservedSize() {
        return getProvider().pkgInstallReservedSize();
    }

    protected void runOnMainThread(Runnable runnable) {
        MainHandle.getInstance().runOnMain(runnable);
    }

    protected boolean initPkgFiles() {
        // Voltage is read before the library copy, and a stop request made meanwhile aborts before
        // any file work.
        readObdVoltage();
        if (isStopped()) {
            return false;
        }
        // The returned name is the destination name in the app data folder, not the source library
        // name.
        soDataName = copySoFile(pkgInfo.getPkgPath());
        bindDictPathType();
        return true;
    }

    private void bindDictPathType() {
        DictCache.getInstance(context).setStorageType(getProvider().getDictAppPathType());
    }

    protected void readObdVoltage() {
        if (!getProvider().readVoltageEnable()) {
            return;
        }
        // Reads only when no voltage is already known and the caller asked for a read, so a value
        // supplied in loadParam is kept.
        if (loadParam.getObdVoltage() == null && loadParam.getReadVoltage()) {
            // Passing this as the channel means pin detection talks through readService and
            // writeService below, which reach the VCI device.
            ObdPinVoltageReader reader = new ObdPinVoltageReader(this, null, getProvider().obdPinVoltageReadWaitTick());
            voltageReader = reader;
            reader.detectPins();
            loadParam.setObdVoltage(reader.getVoltage());
        }
    }

    public static boolean isArm64Cpu(){
        return Build.CPU_ABI.equalsIgnoreCase("arm64-v8a");
    }

    public static boolean isX86Cpu(){
        return Build.CPU_ABI.equalsIgnoreCase("x86");
    }

    private String copySoFile(String versionPath) {
        String liBname = getSoFileName();
        Log.d("DiagPkgInfoLoader", "copySoFile soType = " + liBname);
        File soFile = new File(versionPath, liBname);
        String soName = getProvider().designatedSoName();
        // A null or empty designated name falls back to libprogram.so as the destination,
        // whichever ABI variant was the source.
        if (soName == null || soName.isEmpty()) {
            soName = "libprogram.so";
        }
        Log.d("DiagPkgInfoLoader", "copySoFile soName = " + soName);
        File dataSoFile = new File(getAppDataPath2(), soName);
        // The old copy is deleted first so a stale library from an earlier package cannot remain
        // if the copy does not replace it.
        FileTools.deleteRecursively(dataSoFile);
        FileTools.startCopy(soFile, dataSoFile, null);
        return soName;
    }

    protected void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    protected abstract boolean checkEnvReady();

    public void init(Context context, DiagLoadParam loadParam, T callback) {
        this.context = context;
        this.loadParam = loadParam;
        this.callback = callback;
    }

    protected abstract IPkgInfoProvider getProvider();

    @Override
    public int readService(byte[] buf, int timeout, int flag) {
        VciDevice vciDevice = DiagLoaderConfig.getInstance().getVciDevice();
        // With no VCI device configured, each channel method returns 0 instead of touching
        // hardware.
        return vciDevice != null ? vciDevice.readService(buf, timeout, flag) : 0;
    }

    @Override
    public int writeService(byte[] buf) {
        VciDevice vciDevice = DiagLoaderConfig.getInstance().getVciDevice();
        return vciDevice != null ? vciDevice.writeService(buf) : 0;
    }

    @Override
    public int getLastError() {
        VciDevice vciDevice = DiagLoaderConfig.getInstance().getVciDevice();
        return vciDevice != null ? vciDevice.getErrorCode() : 0;
    }

    @Override
    public int cleanInput() {
        VciDevice vciDevice = DiagLoaderConfig.getInstance().getVciDevice();
        return vciDevice != null ? vciDevice.cleanInput() : 0;
    }

    @Override
    public CmdData queryCommand(int timeout, int maxLen) {
        // Command framing is handled by ObdHexUtils, which uses this object's raw read and write
        // methods.
        return ObdHexUtils.queryCommand(this, timeout, maxLen);
    }

    @Override
    public CmdData sendCommand(byte[] data, int len, int size) {
        return ObdHexUtils.sendCommand(this, data, len, size);
    }

    @Override
    public void sendData(byte[] data) {
        ObdHexUtils.sendData(this, data);
    }

    public void startLoad() {
        // Each call starts a new thread running run(); the error code is cleared first so a
        // previous failure is not reported again.
        setErrorCode(0);
        workThread = new Thread(this);
        workThread.start();
    }

    protected boolean checkPkgAuth() {
        boolean result = true;
        // Verification runs only when the provider requires it and package info exists. Otherwise
        // the check passes.
        if (getProvider().authVerificationRequired() && pkgInfo != null) {
            result = LicenseVerifier.verifyLicense(pkgInfo.getPkgName(), pkgInfo.getVer(), pkgInfo.getPkgPath(), getProvider().getLang(), getProvider().getAuthSign());
        }
        if (!result) {
            setErrorCode(-8);
        }
        Log.d("DiagPkgInfoLoader", "checkPkgAuth: " + result);
        return result;
    }

    protected String getVciInfo() {
        VciDevice vciDevice = DiagLoaderConfig.getInstance().getVciDevice();
        return vciDevice != null ? vciDevice.getDeviceInfo() : "";
    }

    @Override
    public void run() {
        // The checks short-circuit in order, so authentication is skipped when the environment is
        // not ready, and files are not touched when authentication fails.
        if (checkEnvReady() && checkPkgAuth() &&
                initPkgFiles()) {
            Log.d("DiagPkgInfoLoader", "diagPkgInfo = " + pkgInfo);
            diagParam = createDiagParam();
            // diagParam is assigned before onPkgReady, so callback tasks created from here on
            // carry it.
            onPkgReady(pkgInfo, diagParam);
        } else {
            // action 4: report failure with the current error code
            runOnMainThread(createCallbackTask(4));
        }
    }

    protected void onPkgReady(DiagPkgInfo diagPkgInfo, DiagParam diagParam) {
        // action 2: diag param created
        runOnMainThread(createCallbackTask(2));
    }

    protected abstract String getLogCategory();

    protected abstract String getLogSubCategory();

    private File prepareFeedbackLogFile() {
        String logFilePath = loadParam.getLogPath();
        Log.d("DiagPkgInfoLoader", "getFeedbackLogFile = " + logFilePath);
        File logFile;
        // A log path already in loadParam is reused. Otherwise one is derived from the provider
        // and written back, so later calls with the same loadParam reuse that file.
        if (logFilePath != null && !logFilePath.isEmpty()) {
            logFile = new File(logFilePath);
        } else {
            logFile = new File(getLogPath2());
            loadParam.setLogPath(logFile.getAbsolutePath());
        }
        File logDir = logFile.getParentFile();
        if (!logDir.exists() || !logDir.isDirectory()) {
            logDir.mkdirs();
        }
        // When relocation is not valid, an existing log is deleted and recreated empty. When it is
        // valid, the earlier file is kept and appended to.
        if (!loadParam.relocationValid()) {
            Log.d("DiagPkgInfoLoader", "feedbackLog delete log file");
            FileTools.deleteRecursively(logFile);
        }
        if (!logFile.exists()) {
            Log.d("DiagPkgInfoLoader", "feedbackLog create log file");
            FileTools.createFile(logFile);
        }
        Log.d("DiagPkgInfoLoader", "feedbackLog = " + logFile.getAbsolutePath());
        return logFile;
    }

    protected DiagParam createDiagParam() {
        DiagParam diagParam = new DiagParam();
        // Most fields are copied straight from loadParam, pkgInfo and the provider. The log
        // location comes from prepareFeedbackLogFile, which may create or clear the log file as a
        // side effect.
        diagParam.setDiagDataHolder(loadParam);
        diagParam.setLogDes(loadParam.getLogDes());
        diagParam.setDebug(isDebugMode());
        diagParam.setInternal(isInternal2());
        diagParam.setCarGroup(loadParam.getCarGroupId());
        diagParam.setCarGroupName(loadParam.getCarGroupName());
        diagParam.setCarName(loadParam.getCarName());
        diagParam.setObdPinSelection(loadParam.getObdPinSelection());
        diagParam.setObdVoltage(loadParam.getObdVoltage());
        diagParam.setDataReviewPath(getDataReviewPath2());
        diagParam.setFeedbackPath(getFeedbackPath2());
        diagParam.setObdPinProtocol(loadParam.getObdPinProtocol());
        diagParam.setLocatedEcu(loadParam.getLocatedEcu());
        diagParam.setCarDbPath(pkgInfo.getPkgPath());
        diagParam.setCarId(loadParam.getCarId());
        diagParam.setEcuId(loadParam.getEcuId());
        diagParam.setDbVer(pkgInfo.getVer());
        diagParam.setSdPath(getSdPath2());
        diagParam.setSn(pkgInfo.getLicSn());
        diagParam.setApkVer(getApkVersion());
        diagParam.setVin(getVin());
        diagParam.setUnitType(String.valueOf(getUnitType2()));
        // DiagParam receives the log location split into its parent folder path and the file name.
        File logFile = prepareFeedbackLogFile();
        diagParam.setLogPath(logFile.getParentFile().getAbsolutePath());
        diagParam.setLogName(logFile.getName());
        diagParam.setAppDataPath(getAppDataPath2());
        diagParam.setSoDataName(soDataName);
        diagParam.setLang(pkgInfo.getLang());
        diagParam.setNewStyle(isNewStyle());
        diagParam.setAutoLoadDb(isAutoLoadDb());
        diagParam.setPkgName(context.getPackageName());
        diagParam.setHwSn(loadParam.getDeviceSn());
        // The test time is the current local time, formatted in the default locale as
        // year-month-day hours:minutes:seconds.
        diagParam.setTestTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date()));
        diagParam.setVciInfo(getVciInfo());
        diagParam.setObdVoltage(loadParam.getObdVoltage());
        diagParam.setHasMenuDict(pkgInfo.getHasDict());
        diagParam.setAutoLocation(loadParam.relocationValid());
        // Subclass hook called after every field is set, so overrides can read or replace any
        // value before the DiagParam is returned and logged.
        onDiagParamCreated(diagParam);
        Log.d("DiagPkgInfoLoader", "createDiagParam: " + diagParam);
        return diagParam;
    }

    protected void onDiagParamCreated(DiagParam diagParam) {

    }

    /**
     * 是否自动加载数据库
     *
     * @return true 加载, false 不加载
     */
    protected boolean isAutoLoadDb() {
        return true;
    }

    protected DiagLoadTask createCallbackTask(int action) {
        // The task captures the current field values and error code when it is built, so it
        // reports the state at posting time, not the state when it later runs.
        return new DiagLoadTask().setAction(action).setCallback(callback).setPkgInfo(pkgInfo).setDiagParam(diagParam).setLoadParam(loadParam).setIndex(getErrorCode());
    }

    protected String getAppDataPath2() {
        return getProvider().getAppDataPath();
    }

    /**
     * Static caches shared by every loader instance. -1 means the debug flag has not been read
     * yet.
     */
    private static int debugFlag = -1;
    private static String apkVersion;

    protected String getApkVersion() {
        // The version name is read once per process. A lookup failure returns v1.0 without
        // caching, so the next call retries.
        if (apkVersion == null) {
            PackageManager packageManager = context.getPackageManager();
            try {
                apkVersion = packageManager.getPackageInfo(context.getPackageName(), 0).versionName;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
                return "v1.0";
            }
        }
        return apkVersion;
    }
}
