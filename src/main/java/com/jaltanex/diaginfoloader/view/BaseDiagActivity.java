/*
 * Runs one diagnostic task from an Android activity and lets that task call back into the activity
 * for user interface work, device input and output, and result events. onPrepareData reads a
 * package descriptor and a parameter object from the launching intent, and onStartSession then
 * builds the task from them, so the extras must be read before the task is built. Most interface
 * methods pass the activity itself, followed by their own arguments, to a static helper:
 * UiActions, DiagCallbackNotifier, DiagBridge, VciDelegate or AppMessageHelper. The session field
 * is the only mutable state the methods share. It is built once, asked to exit in onDestroy, and
 * consulted by two message handlers that return null until it exists.
 */
package com.jaltanex.diaginfoloader.view;

import android.content.Context;

import app.dict.DictCache;
import app.diag.dispatch.AppMessageHelper;
import app.diag.dispatch.DiagBridge;
import app.diag.dispatch.DiagCallbackNotifier;
import com.jaltanex.adiagjni.data.DiagJniParam;
import com.jaltanex.adiagjni.data.DtcInfo;
import com.jaltanex.adiagservice.data.ComplainInfo;
import com.jaltanex.adiagservice.data.DPFSystemScanFaultCodeItem;
import com.jaltanex.adiagservice.data.DiagParam;
import com.jaltanex.adiagservice.data.DpfClearCodeTips;
import com.jaltanex.adiagservice.data.DpfInfo;
import com.jaltanex.adiagservice.data.DpfResult;
import com.jaltanex.adiagservice.data.DtcInfoItem;
import com.jaltanex.adiagservice.data.EndInfo;
import com.jaltanex.adiagservice.data.FaultCodeItem;
import com.jaltanex.adiagservice.data.FaultDTCCodeItem;
import com.jaltanex.adiagservice.data.FileSelectorParam;
import com.jaltanex.adiagservice.data.HealthScanProgress;
import com.jaltanex.adiagservice.data.HealthScanResult;
import com.jaltanex.adiagservice.data.HealthScanSystem;
import com.jaltanex.adiagservice.data.LocatedEcu;
import com.jaltanex.adiagservice.data.LocatedEcuScanResult;
import com.jaltanex.adiagservice.data.ReleaseSTLConditionInfo;
import com.jaltanex.adiagservice.data.ReleaseSTLEnd;
import com.jaltanex.adiagservice.data.RelocationEcu;
import com.jaltanex.adiagservice.data.RelocationErr;
import com.jaltanex.adiagservice.data.ScanProgress;
import com.jaltanex.adiagservice.data.StreamInfo;
import com.jaltanex.adiagservice.data.SystemInfo;
import com.jaltanex.adiagservice.data.SystemTopInfo;
import com.jaltanex.adiagservice.data.SystemTopParam;
import com.jaltanex.adiagservice.data.SystemTopProgress;
import com.jaltanex.diag.data.batry_test.BatteryData;
import com.jaltanex.diag.data.batry_test.BatteryModuleInfo;
import com.jaltanex.diag.data.batry_test.BatteryTestEnable;
import com.jaltanex.diaginfoloader.DiagJniCallback;
import com.jaltanex.diaginfoloader.DiagJniTask;
import com.jaltanex.diaginfoloader.VciDelegate;
import com.jaltanex.diaginfoloader.VciHandle;
import com.jaltanex.diaginfoloader.data.DiagPkgInfo;
import com.welrorel.baseui.activity.BaseActivity;

import java.util.HashMap;
import java.util.List;

import ui.bridge.UiActions;

/**
 * Implements both VciHandle and DiagJniCallback, so startSession can register the activity in both
 * listener roles. The many interface methods are one-line forwards to helpers. A subclass
 * typically changes only isSessionAutoStart or the three empty JNI hooks, and it can override any
 * forward to act on a call before or instead of the helper.
 */
public abstract class BaseDiagActivity extends BaseActivity implements VciHandle, DiagJniCallback {
    /**
     * Filled from the "diag_pkg_info" intent extra in onPrepareData. If that extra is missing, the
     * field stays null, and startSession hands that null straight to the DiagJniTask constructor
     * without a check.
     */
    private DiagPkgInfo diagPkgInfo;
    /**
     * Filled from the "diag_param" intent extra. getCarDbPath guards against null and returns "".
     * getDiagParam returns the field unchanged, so its callers must handle null themselves.
     */
    private DiagParam diagParam;
    /**
     * The single task this activity drives. It is null until startSession runs. releaseSession
     * does not set it back to null, so once built, the same instance stays here for the life of
     * the activity.
     */
    private DiagJniTask session;

    /**
     * Calls the base hook first, then reads both intent extras. startSession reads diagPkgInfo and
     * diagParam, so both fields must be filled before onStartSession is reached. Otherwise the
     * task is built with nulls.
     */
    @Override
    protected void onPrepareData() {
        super.onPrepareData();
        // getSerializableExtra returns null for an absent key, and the cast lets that null
        // through. An extra stored under this key with a different Serializable type makes the
        // cast throw ClassCastException here.
        diagPkgInfo = (DiagPkgInfo) getIntent().getSerializableExtra("diag_pkg_info");
        diagParam = (DiagParam) getIntent().getSerializableExtra("diag_param");
    }

    /**
     * Lets the base hook run before the task exists, then builds and starts the task through
     * startSession.
     */
    @Override
    protected void onStartSession() {
        super.onStartSession();
        startSession();
    }

    /**
     * Builds a task only when none exists yet, so a repeated onStartSession is a no-op rather than
     * a second task. The steps run in a fixed order: construct the task with the context, package
     * info and parameters; attach the listeners; apply the enable flag; then call start.
     */
    private void startSession() {
        if (session == null) {
            // The value returned by setListener is what gets stored, so setListener must return
            // the DiagJniTask that was built. The activity is passed for both listener arguments
            // because it implements both VciHandle and DiagJniCallback.
            session = new DiagJniTask(getContext(), diagPkgInfo, diagParam).setListener(this, this);
            // isSessionAutoStart is read once, at build time. Changing what it returns later has
            // no effect on an existing task. It only sets the enable flag: start() below is called
            // whether the flag is true or false.
            session.setEnabled(isSessionAutoStart());
            session.start();
        }
    }

    /**
     * Defaults to true. A subclass returns false when the task should still be built and started
     * but with setEnabled(false).
     */
    protected boolean isSessionAutoStart() {
        return true;
    }

    /**
     * Public, so code outside the lifecycle can end the task early. Does nothing if no task was
     * ever built. Otherwise it calls exitTask but keeps the reference, so handleAppMessage and
     * handleAppMsg(int, String, int) still forward to the exited task afterwards.
     */
    public void releaseSession() {
        if (session != null) {
            session.exitTask();
        }
    }

    /**
     * Asks the task to exit before the base class runs its own destroy steps, so the task is told
     * to stop while the activity it calls back into is still intact.
     */
    @Override
    public void onDestroy() {
        releaseSession();
        super.onDestroy();
    }

    /**
     * Returns "" instead of null when the activity was opened without a "diag_param" extra.
     * Otherwise it returns whatever path the parameter object holds.
     */
    @Override
    public String getCarDbPath() {
        return diagParam == null ? "" : diagParam.getCarDbPath();
    }

    /**
     * Returns the activity itself. startSession passes this value to the task constructor, so the
     * task's context is this activity rather than the application context.
     */
    @Override
    public Context getContext() {
        return this;
    }

    /**
     * Lookups such as this one pass the activity and the input to DiagBridge and return its result
     * unchanged. No caching, trimming or null handling happens in this class.
     */
    @Override
    public String resolveString(String input) {
        return DiagBridge.resolveString(this, input);
    }

    /**
     * Event callbacks such as this one forward to DiagCallbackNotifier with the activity as the
     * first argument and do no work of their own. The same holds for the progress, release,
     * battery, DPF, health-scan, scan and fault-code events below.
     */
    @Override
    public void onDpfResultSaved(DpfResult result) {
        DiagCallbackNotifier.onDpfResultSaved(this, result);
    }

    @Override
    public int getVciType() {
        return DiagBridge.getVciType(this);
    }

    /**
     * onSystemTopProgressB, further down, is a separate callback that calls its own notifier
     * method. The two progress paths are not merged here.
     */
    @Override
    public void onSystemTopProgress(SystemTopProgress progress) {
        DiagCallbackNotifier.onSystemTopProgress(this, progress);
    }

    @Override
    public void onReleaseConditionInfo(ReleaseSTLConditionInfo releaseSTLConditionInfo) {
        DiagCallbackNotifier.onReleaseConditionInfo(this, releaseSTLConditionInfo);
    }

    @Override
    public void onBatteryModuleInfo(BatteryModuleInfo batteryModuleInfo) {
        DiagCallbackNotifier.onBatteryModuleInfo(this, batteryModuleInfo);
    }

    /**
     * Unlike most events, located-ECU selection goes to DiagBridge rather than
     * DiagCallbackNotifier. The same is true of ECU changes, plain string events, alerts and both
     * relocation callbacks.
     */
    @Override
    public void onLocatedEcuSelected(LocatedEcu locatedEcu) {
        DiagBridge.onLocatedEcuSelected(this, locatedEcu);
    }

    /**
     * The raw List is passed on untyped. This class does not check its elements and does not copy
     * it.
     */
    @Override
    public void onListResult(List lists) {
        DiagCallbackNotifier.onListResult(this, lists);
    }

    /**
     * onStringEvent goes to DiagBridge, while onTextEvent just below goes to DiagCallbackNotifier.
     * The two string callbacks take different routes despite having the same signature.
     */
    @Override
    public void onStringEvent(String string) {
        DiagBridge.onStringEvent(this, string);
    }

    @Override
    public void onTextEvent(String string) {
        DiagCallbackNotifier.onTextEvent(this, string);
    }

    @Override
    public void onStartEvent() {
        DiagCallbackNotifier.onStartEvent(this);
    }

    @Override
    public void onLocatedEcuChanged(LocatedEcu locatedEcu) {
        DiagBridge.onLocatedEcuChanged(this, locatedEcu);
    }

    /**
     * The current located ECU is not stored in this class. DiagBridge is asked on every call.
     */
    @Override
    public LocatedEcu getLocatedEcu() {
        return DiagBridge.getLocatedEcu(this);
    }

    @Override
    public byte[] getRawData() {
        return DiagBridge.getRawData(this);
    }

    /**
     * Empty: a JNI request has no effect in this class. A subclass must override this to react;
     * onJniResponse and onJniError are empty in the same way.
     */
    @Override
    public void onJniRequest(DiagPkgInfo diagPkgInfo, DiagJniParam diagJniParam) {

    }

    @Override
    public void onBatteryData(BatteryData batteryData) {
        DiagCallbackNotifier.onBatteryData(this, batteryData);
    }

    /**
     * Each lettered variant of the system-info callback (A, B, C, D) calls its own matching
     * notifier method. The DPF-info variants are handled the same way.
     */
    @Override
    public void onSystemInfoA(SystemInfo systemInfo) {
        DiagCallbackNotifier.onSystemInfoA(this, systemInfo);
    }

    @Override
    public void onDpfInfoA(DpfInfo dpfInfo) {
        DiagCallbackNotifier.onDpfInfoA(this, dpfInfo);
    }

    /**
     * Each lettered variant of the release-end callback (A, B, C) calls its own notifier method.
     * None of them touches the session or the fields of this class.
     */
    @Override
    public void onReleaseEndA(ReleaseSTLEnd releaseSTLEnd) {
        DiagCallbackNotifier.onReleaseEndA(this, releaseSTLEnd);
    }

    @Override
    public void onDpfInfoB(DpfInfo dpfInfo) {
        DiagCallbackNotifier.onDpfInfoB(this, dpfInfo);
    }

    @Override
    public void onDpfClearTips(DpfClearCodeTips dpfClearCodeTips) {
        DiagCallbackNotifier.onDpfClearTips(this, dpfClearCodeTips);
    }

    @Override
    public void onReleaseEndB(ReleaseSTLEnd releaseSTLEnd) {
        DiagCallbackNotifier.onReleaseEndB(this, releaseSTLEnd);
    }

    @Override
    public void onHealthScanSystem(HealthScanSystem healthScanSystem) {
        DiagCallbackNotifier.onHealthScanSystem(this, healthScanSystem);
    }

    /**
     * Each DPF result callback (saved, received, done, final, final A, pending, sent, end) has its
     * own notifier entry, so a subclass can intercept one stage without affecting the others.
     */
    @Override
    public void onDpfResultReceived(DpfResult dpfResult) {
        DiagCallbackNotifier.onDpfResultReceived(this, dpfResult);
    }

    @Override
    public void onResetEvent() {
        DiagCallbackNotifier.onResetEvent(this);
    }

    @Override
    public void onComplainInfo(ComplainInfo complainInfo) {
        DiagCallbackNotifier.onComplainInfo(this, complainInfo);
    }

    /**
     * Answers from DiagBridge rather than from a string table in this class. The boolean comes
     * back unchanged.
     */
    @Override
    public boolean hasString(String string) {
        return DiagBridge.hasString(this, string);
    }

    @Override
    public void onBatteryTestEnable(BatteryTestEnable batteryTestEnable) {
        DiagCallbackNotifier.onBatteryTestEnable(this, batteryTestEnable);
    }

    @Override
    public void onStringNotice(String string) {
        DiagCallbackNotifier.onStringNotice(this, string);
    }

    @Override
    public void onClearEvent() {
        DiagCallbackNotifier.onClearEvent(this);
    }

    @Override
    public void onSystemTopProgressB(SystemTopProgress systemTopProgress) {
        DiagCallbackNotifier.onSystemTopProgressB(this, systemTopProgress);
    }

    @Override
    public void onIntEvent(int i) {
        DiagCallbackNotifier.onIntEvent(this, i);
    }

    /**
     * The index and the object are passed through untouched. This class does no bounds check on
     * the index and no type check on the object.
     */
    @Override
    public void onIndexedObject(int index, Object object) {
        DiagCallbackNotifier.onIndexedObject(this, index, object);
    }

    @Override
    public void onStreamInfoA(StreamInfo streamInfo) {
        DiagCallbackNotifier.onStreamInfoA(this, streamInfo);
    }

    @Override
    public void onStreamInfoB(StreamInfo streamInfo) {
        DiagCallbackNotifier.onStreamInfoB(this, streamInfo);
    }

    /**
     * Link state and raw input and output go through VciDelegate: status, style, the connection
     * check, input cleanup, readService and writeService. Other device queries, such as the serial
     * number, go through UiActions instead.
     */
    @Override
    public int getVciStatus() {
        return VciDelegate.getVciStatus(this);
    }

    @Override
    public void onFinishEvent() {
        DiagCallbackNotifier.onFinishEvent(this);
    }

    /**
     * Empty: responses from the JNI layer are not handled in this class. A subclass must override
     * this to use them.
     */
    @Override
    public void onJniResponse(DiagPkgInfo diagPkgInfo, DiagJniParam diagJniParam) {

    }

    /**
     * The act*, add*, edit*, info*, menu, table, stream and drop-down calls each forward to
     * UiActions. They pass the activity plus the same arguments in the same order, and any return
     * value comes straight back to the caller.
     */
    @Override
    public void actAddButton(String s, int i) {
        UiActions.actAddButton(this, s, i);
    }

    @Override
    public void actBtnSetText(int i, String s) {
        UiActions.actBtnSetText(this, i, s);
    }

    @Override
    public void actInit() {
        UiActions.actInit(this);
    }

    @Override
    public void actSetData(int i, String s, String s1) {
        UiActions.actSetData(this, i, s, s1);
    }

    @Override
    public void actSetInfo(String s) {
        UiActions.actSetInfo(this, s);
    }

    @Override
    public void actSetName(String s) {
        UiActions.actSetName(this, s);
    }

    @Override
    public void actSetValue(String s) {
        UiActions.actSetValue(this, s);
    }

    @Override
    public void actStreamAddItem(int i, String s, String s1) {
        UiActions.actStreamAddItem(this, i, s, s1);
    }

    /**
     * Returns the int from UiActions unchanged. The value is not kept in this class, so the caller
     * must hold on to it if later calls need it.
     */
    @Override
    public int actStreamInit(String s, String s1, String s2) {
        return UiActions.actStreamInit(this, s, s1, s2);
    }

    @Override
    public void actStreamInsertBtn(int i, String s, String s1) {
        UiActions.actStreamInsertBtn(this, i, s, s1);
    }

    @Override
    public void actStreamItemSetBtnState(int i, int i1) {
        UiActions.actStreamItemSetBtnState(this, i, i1);
    }

    @Override
    public boolean actStreamItemVisible(int i) {
        return UiActions.actStreamItemVisible(this, i);
    }

    @Override
    public void actStreamSetInfo(int i, String s) {
        UiActions.actStreamSetInfo(this, i, s);
    }

    @Override
    public void actStreamSetItem(int i, String s, String s1, String s2, String s3) {
        UiActions.actStreamSetItem(this, i, s, s1, s2, s3);
    }

    @Override
    public void addAutoScanReportHead(int i, String s) {
        UiActions.addAutoScanReportHead(this, i, s);
    }

    @Override
    public void addGuiTableButton(int i, String s) {
        UiActions.addGuiTableButton(this, i, s);
    }

    @Override
    public void addGuiTableItem(int i, int i1, int i2, String s) {
        UiActions.addGuiTableItem(this, i, i1, i2, s);
    }

    @Override
    public void addLCodeBits(int i, int i1, int i2, int i3, int i4, String s) {
        UiActions.addLCodeBits(this, i, i1, i2, i3, i4, s);
    }

    /**
     * Handles one byte per call, with the int passed before the byte to match the UiActions
     * parameter order.
     */
    @Override
    public void addLCodeBytes(int i, byte data) {
        UiActions.addLCodeBytes(this, i, data);
    }

    @Override
    public void addMenuButton(String txt, int posX, int index) {
        UiActions.addMenuButton(this, txt, posX, index);
    }

    @Override
    public void addReportChild(int i, String s) {
        UiActions.addReportChild(this, i, s);
    }

    @Override
    public void addReportGroup(String s) {
        UiActions.addReportGroup(this, s);
    }

    @Override
    public void addString2DropDownItem(int i, String s) {
        UiActions.addString2DropDownItem(this, i, s);
    }

    /**
     * The one-argument form asks AppMessageHelper for the limit. The two-argument overload near
     * the end ignores its arguments and always returns 1024, so the overload chosen determines the
     * limit.
     */
    @Override
    public int appMsgRspMaxLen(int a1) {
        return AppMessageHelper.appMsgRspMaxLen(this, a1);
    }

    @Override
    public void autoReportInit() {
        UiActions.autoReportInit(this);
    }

    @Override
    public void onSystemInfoB(SystemInfo systemInfo) {
        DiagCallbackNotifier.onSystemInfoB(this, systemInfo);
    }

    @Override
    public void onDpfScanFaultItem(DPFSystemScanFaultCodeItem dpfSystemScanFaultCodeItem) {
        DiagCallbackNotifier.onDpfScanFaultItem(this, dpfSystemScanFaultCodeItem);
    }

    @Override
    public void beginRun() {
        UiActions.beginRun(this);
    }

    /**
     * BLE reads go to UiActions, not to VciDelegate like readService. The buffer is handed over as
     * is, and the int result is returned untouched.
     */
    @Override
    public int bleReadService(byte[] buf) {
        return UiActions.bleReadService(this, buf);
    }

    @Override
    public boolean isVciConnected() {
        return VciDelegate.isVciConnected(this);
    }

    @Override
    public void onStringAlert(String string) {
        DiagBridge.onStringAlert(this, string);
    }

    /**
     * Returns VciDelegate's int directly. This class does not interpret it as a count or as a
     * status code.
     */
    @Override
    public int cleanInput() {
        return VciDelegate.cleanInput(this);
    }

    @Override
    public void cleanMenuLayout() {
        UiActions.cleanMenuLayout(this);
    }

    @Override
    public String createEcuFile(String label) {
        return UiActions.createEcuFile(this, label);
    }

    /**
     * The int array is passed by reference, so any change UiActions makes to it is visible to the
     * caller.
     */
    @Override
    public void createGuiTable(int[] ints) {
        UiActions.createGuiTable(this, ints);
    }

    @Override
    public void onHealthScanResult(HealthScanResult healthScanResult) {
        DiagCallbackNotifier.onHealthScanResult(this, healthScanResult);
    }

    @Override
    public void onDpfResultDone(DpfResult dpfResult) {
        DiagCallbackNotifier.onDpfResultDone(this, dpfResult);
    }

    @Override
    public void dataFileErr() {
        UiActions.dataFileErr(this);
    }

    @Override
    public void diagLengthCodeViewInit() {
        UiActions.diagLengthCodeViewInit(this);
    }

    @Override
    public void dropDownActBtnSetText(int i, String s) {
        UiActions.dropDownActBtnSetText(this, i, s);
    }

    @Override
    public void dropDownInsertActBtn(int i, String s) {
        UiActions.dropDownInsertActBtn(this, i, s);
    }

    /**
     * Returns the int produced by UiActions unchanged. The same is true of ecuInfoInit and
     * setSelectBun.
     */
    @Override
    public int dtcInfoInit(String s, int i, String s1) {
        return UiActions.dtcInfoInit(this, s, i, s1);
    }

    @Override
    public void dtcInfoSetBtnEnable(int[] ints) {
        UiActions.dtcInfoSetBtnEnable(this, ints);
    }

    @Override
    public void dtcInfoSetContent(int i, String s, String s1, String s2, String s3) {
        UiActions.dtcInfoSetContent(this, i, s, s1, s2, s3);
    }

    /**
     * File-selector parameters go to the notifier without any checking. Relocation errors and
     * warning strings just below are forwarded the same way.
     */
    @Override
    public void onFileSelectorParam(FileSelectorParam fileSelectorParam) {
        DiagCallbackNotifier.onFileSelectorParam(this, fileSelectorParam);
    }

    @Override
    public void onRelocationError(RelocationErr relocationErr) {
        DiagCallbackNotifier.onRelocationError(this, relocationErr);
    }

    @Override
    public void onStringWarning(String string) {
        DiagCallbackNotifier.onStringWarning(this, string);
    }

    @Override
    public void ecuDeletOldFile(String label) {
        UiActions.ecuDeletOldFile(this, label);
    }

    @Override
    public void ecuFileDownLoad(String title) {
        UiActions.ecuFileDownLoad(this, title);
    }

    @Override
    public void ecuFileNotExist() {
        UiActions.ecuFileNotExist(this);
    }

    /**
     * Two ints and three strings are forwarded in the order received, and the int result is
     * returned as is.
     */
    @Override
    public int ecuInfoInit(String s, int i, int i1, String s1, String s2) {
        return UiActions.ecuInfoInit(this, s, i, i1, s1, s2);
    }

    @Override
    public void ecuInfoSetColName(String s, String s1, String s2) {
        UiActions.ecuInfoSetColName(this, s, s1, s2);
    }

    @Override
    public void ecuInfoSetContent(int i, String s, String s1, String s2) {
        UiActions.ecuInfoSetContent(this, i, s, s1, s2);
    }

    @Override
    public void editActBtnSetText(int i, String s) {
        UiActions.editActBtnSetText(this, i, s);
    }

    /**
     * Returns the item text straight from UiActions. Whether an unknown index gives null or an
     * empty string is decided there, not here.
     */
    @Override
    public String editGetItemText(int i) {
        return UiActions.editGetItemText(this, i);
    }

    @Override
    public void editInsertActBtn(int i, String s) {
        UiActions.editInsertActBtn(this, i, s);
    }

    @Override
    public void editInsertItem(String s, int i, int i1) {
        UiActions.editInsertItem(this, s, i, i1);
    }

    @Override
    public void editSetItemText(int i, String s) {
        UiActions.editSetItemText(this, i, s);
    }

    @Override
    public void onDpfResultFinalA(DpfResult dpfResult) {
        DiagCallbackNotifier.onDpfResultFinalA(this, dpfResult);
    }

    @Override
    public void onHealthScanProgress(HealthScanProgress healthScanProgress) {
        DiagCallbackNotifier.onHealthScanProgress(this, healthScanProgress);
    }

    @Override
    public void onSystemTopParam(SystemTopParam systemTopParam) {
        DiagCallbackNotifier.onSystemTopParam(this, systemTopParam);
    }

    @Override
    public void onDpfResultFinal(DpfResult dpfResult) {
        DiagCallbackNotifier.onDpfResultFinal(this, dpfResult);
    }

    /**
     * Cell coordinates are passed through in the order given, with the row and column meaning left
     * to UiActions.
     */
    @Override
    public String getDiagTableCellText(int i, int i1) {
        return UiActions.getDiagTableCellText(this, i, i1);
    }

    /**
     * Calls UiActions.createDictHolder on every invocation. This class keeps no holder of its own,
     * so any reuse of a holder between calls is up to UiActions.
     */
    @Override
    public DictCache getDictHolder() {
        return UiActions.createDictHolder(this);
    }

    @Override
    public int getDropDownItemSelCount(int i) {
        return UiActions.getDropDownItemSelCount(this, i);
    }

    @Override
    public int getDropDownItemSelectCell(int i) {
        return UiActions.getDropDownItemSelectCell(this, i);
    }

    @Override
    public String getDropDownItemText(int i) {
        return UiActions.getDropDownItemText(this, i);
    }

    @Override
    public String getEcuFileAbsolutePath(String i) {
        return UiActions.getEcuFileAbsolutePath(this, i);
    }

    @Override
    public String[] getEcuFileList(String s) {
        return UiActions.getEcuFileList(this, s);
    }

    @Override
    public String getEcuFileModifyTime(String s) {
        return UiActions.getEcuFileModifyTime(this, s);
    }

    @Override
    public String getGuiTableItemText(int i, int i1) {
        return UiActions.getGuiTableItemText(this, i, i1);
    }

    @Override
    public int getGuiTableItemType(int i, int i1) {
        return UiActions.getGuiTableItemType(this, i, i1);
    }

    /**
     * getInfo and getInfoBytes further down both go to DiagBridge with an int and a string. This
     * class adds no mapping between them.
     */
    @Override
    public byte[] getInfo(int i, String s) {
        return DiagBridge.getInfo(this, i, s);
    }

    @Override
    public int getLengthCode(byte[] bytes) {
        return UiActions.getLengthCode(this, bytes);
    }

    @Override
    public int getMachineType() {
        return UiActions.getMachineType(this);
    }

    /**
     * Both strings are passed to UiActions, and the returned array is given back without copying.
     */
    @Override
    public String[] getMetricOrInch(String input, String metricArr) {
        return UiActions.getMetricOrInch(this, input, metricArr);
    }

    @Override
    public int getSelectFirstCheck() {
        return UiActions.getSelectFirstCheck(this);
    }

    @Override
    public int getSelectItemState(int i) {
        return UiActions.getSelectItemState(this, i);
    }

    /**
     * Despite its name, this returns UiActions.getAppDataPath, which is the app data path, not any
     * description of the system.
     */
    @Override
    public String getSystemInfo() {
        return UiActions.getAppDataPath(this);
    }

    @Override
    public int getVciStyle() {
        return VciDelegate.getVciStyle(this);
    }

    @Override
    public void onListEvent(List list) {
        DiagCallbackNotifier.onListEvent(this, list);
    }

    @Override
    public void onFaultDtcItem(FaultDTCCodeItem faultDTCCodeItem) {
        DiagCallbackNotifier.onFaultDtcItem(this, faultDTCCodeItem);
    }

    /**
     * Goes to the session, not to AppMessageHelper, and returns null while no task has been built.
     * Because releaseSession keeps the reference, calls made after release still reach the exited
     * task.
     */
    @Override
    public String handleAppMessage(int i, int i1, String s, int maxLen) {
        return (session == null) ? null : session.handleAppMessage(i, i1, s, maxLen);
    }

    /**
     * The handleAppMsg(int, int, String) form is answered by AppMessageHelper without the session,
     * so it works before startSession and after releaseSession.
     */
    @Override
    public String handleAppMsg(int i, int i1, String cmdData) {
        return AppMessageHelper.handleAppMsg(this, i, i1, cmdData);
    }

    @Override
    public void onEndInfo(EndInfo endInfo) {
        DiagCallbackNotifier.onEndInfo(this, endInfo);
    }

    @Override
    public void onSystemInfoC(SystemInfo systemInfo) {
        DiagCallbackNotifier.onSystemInfoC(this, systemInfo);
    }

    @Override
    public void infoAddPic(String s, String s1) {
        UiActions.infoAddPic(this, s, s1);
    }

    @Override
    public void infoAddText(String s) {
        UiActions.infoAddText(this, s);
    }

    @Override
    public void infoInit(String s, String s1) {
        UiActions.infoInit(this, s, s1);
    }

    @Override
    public void infoInsertButton(String s, int i) {
        UiActions.infoInsertButton(this, s, i);
    }

    @Override
    public void infoSetPicShowType(int i) {
        UiActions.infoSetPicShowType(this, i);
    }

    @Override
    public void infoSetProgress(int i) {
        UiActions.infoSetProgress(this, i);
    }

    @Override
    public void infoSetProgressTotle(String s) {
        UiActions.infoSetProgressTotle(this, s);
    }

    @Override
    public void infoSetTextAlign(int i) {
        UiActions.infoSetTextAlign(this, i);
    }

    @Override
    public void infoShow() {
        UiActions.infoShow(this);
    }

    @Override
    public void initAutoScan(int i) {
        UiActions.initAutoScan(this, i);
    }

    @Override
    public void initMenuList(String s, String s1, int i) {
        UiActions.initMenuList(this, s, s1, i);
    }

    @Override
    public void insertDiagDropDownItem(String s, String s1, int i) {
        UiActions.insertDiagDropDownItem(this, s, s1, i);
    }

    @Override
    public void insertDiagTable(int x, int y, int w, String text) {
        UiActions.insertDiagTable(this, x, y, w, text);
    }

    @Override
    public void insertSelectItem(String s) {
        UiActions.insertSelectItem(this, s);
    }

    /**
     * The int tag is passed to UiActions unchanged. This class keeps no record of which select
     * windows exist.
     */
    @Override
    public void insertSelectWin(int Tag) {
        UiActions.insertSelectWin(this, Tag);
    }

    @Override
    public void insertString2DropDownItem(int i, String s, int i1) {
        UiActions.insertString2DropDownItem(this, i, s, i1);
    }

    /**
     * The boolean answer comes straight from UiActions for the given label. No file check happens
     * in this class.
     */
    @Override
    public boolean isEcuFileAvalid(String label) {
        return UiActions.isEcuFileAvalid(this, label);
    }

    @Override
    public void onDpfInfoC(DpfInfo dpfInfo) {
        DiagCallbackNotifier.onDpfInfoC(this, dpfInfo);
    }

    @Override
    public void onCompleteEvent() {
        DiagCallbackNotifier.onCompleteEvent(this);
    }

    /**
     * Returns the field as is, so it may be null when the activity was started without the
     * "diag_param" extra. Unlike getCarDbPath, there is no guard here.
     */
    @Override
    public DiagParam getDiagParam() {
        return diagParam;
    }

    /**
     * The raw list goes to DiagBridge, and its HashMap is returned. How duplicate keys or nulls
     * are handled is decided there.
     */
    @Override
    public HashMap buildMapFromList(List list) {
        return DiagBridge.buildMapFromList(this, list);
    }

    @Override
    public void onDpfInfoD(DpfInfo dpfInfo) {
        DiagCallbackNotifier.onDpfInfoD(this, dpfInfo);
    }

    @Override
    public void onStringInfo(String string) {
        DiagCallbackNotifier.onStringInfo(this, string);
    }

    @Override
    public void onDpfResultPending(DpfResult dpfResult) {
        DiagCallbackNotifier.onDpfResultPending(this, dpfResult);
    }

    @Override
    public String getCarPath() {
        return DiagBridge.getCarPath(this);
    }

    @Override
    public void onSystemTopInfo(SystemTopInfo systemTopInfo) {
        DiagCallbackNotifier.onSystemTopInfo(this, systemTopInfo);
    }

    @Override
    public void onScanProgress(ScanProgress scanProgress) {
        DiagCallbackNotifier.onScanProgress(this, scanProgress);
    }

    /**
     * Opens a message box through UiActions. The calls below add buttons, add VIN scanning, set
     * the text, title and edit field, read the edit text, and dismiss the box, all through the
     * same helper.
     */
    @Override
    public void messageBox(String string, String progess) {
        UiActions.messageBox(this, string, progess);
    }

    @Override
    public void messageBoxAddBtn(String i, int j) {
        UiActions.messageBoxAddBtn(this, i, j);
    }

    @Override
    public void messageBoxAddVinScan(String string) {
        UiActions.messageBoxAddVinScan(this, string);
    }

    @Override
    public void messageBoxBtnSetText(int i, String s) {
        UiActions.messageBoxBtnSetText(this, i, s);
    }

    @Override
    public void messageBoxDismiss() {
        UiActions.messageBoxDismiss(this);
    }

    @Override
    public String messageBoxGetEditText() {
        return UiActions.messageBoxGetEditText(this);
    }

    @Override
    public void messageBoxSetEdit(String s, int c) {
        UiActions.messageBoxSetEdit(this, s, c);
    }

    @Override
    public void messageBoxSetText(String s) {
        UiActions.messageBoxSetText(this, s);
    }

    @Override
    public void messageBoxSetTitle(String s) {
        UiActions.messageBoxSetTitle(this, s);
    }

    @Override
    public void notifyGuiTableItemChanged() {
        UiActions.notifyGuiTableItemChanged(this);
    }

    @Override
    public void onPauseEvent() {
        DiagCallbackNotifier.onPauseEvent(this);
    }

    /**
     * The OBD read-complete flag and message, and the OBD updates below (data stream, fault code,
     * frozen frame, OBD data), all go to UiActions as plain strings.
     */
    @Override
    public void obdReadObdComplete(boolean b, String s) {
        UiActions.obdReadObdComplete(this, b, s);
    }

    @Override
    public void obdUpdateDataStream(String s) {
        UiActions.obdUpdateDataStream(this, s);
    }

    @Override
    public void obdUpdateFaultCode(String s, String s1, String s2, String s3) {
        UiActions.obdUpdateFaultCode(this, s, s1, s2, s3);
    }

    @Override
    public void obdUpdateFrozenFrame(String s) {
        UiActions.obdUpdateFrozenFrame(this, s);
    }

    @Override
    public void obdUpdateObdData(String s) {
        UiActions.obdUpdateObdData(this, s);
    }

    @Override
    public void onFaultCodeItem(FaultCodeItem faultCodeItem) {
        DiagCallbackNotifier.onFaultCodeItem(this, faultCodeItem);
    }

    @Override
    public void onRelocationEcuA(RelocationEcu relocationEcu) {
        DiagBridge.onRelocationEcuA(this, relocationEcu);
    }

    @Override
    public void onReleaseEndC(ReleaseSTLEnd releaseSTLEnd) {
        DiagCallbackNotifier.onReleaseEndC(this, releaseSTLEnd);
    }

    /**
     * Returns UiActions' int for the posted string unchanged.
     */
    @Override
    public int postSwmData(String s) {
        return UiActions.postSwmData(this, s);
    }

    @Override
    public void powerBalanceAddBtn(int i, String s) {
        UiActions.powerBalanceAddBtn(this, i, s);
    }

    /**
     * The float array is passed by reference to UiActions. The other power-balance calls (buttons,
     * history, RPM, index array, Y-axis text) follow the same forwarding pattern.
     */
    @Override
    public void powerBalanceAddVatData(float[] fs) {
        UiActions.powerBalanceAddVatData(this, fs);
    }

    @Override
    public void powerBalanceClearHistory() {
        UiActions.powerBalanceClearHistory(this);
    }

    @Override
    public void powerBalanceInit(String s) {
        UiActions.powerBalanceInit(this, s);
    }

    @Override
    public void powerBalanceSetRpm(int i) {
        UiActions.powerBalanceSetRpm(this, i);
    }

    @Override
    public void powerBalanceSetVatIndexs(int[] ints) {
        UiActions.powerBalanceSetVatIndexs(this, ints);
    }

    @Override
    public void powerBalanceSetYText(float f, float f1) {
        UiActions.powerBalanceSetYText(this, f, f1);
    }

    /**
     * Routed through DiagBridge with both ints and the text unchanged, not through the session.
     */
    @Override
    public void pushMsg(int i, int i1, String s) {
        DiagBridge.pushMsg(this, i, i1, s);
    }

    @Override
    public void onDpfResultSent(DpfResult dpfResult) {
        DiagCallbackNotifier.onDpfResultSent(this, dpfResult);
    }

    @Override
    public void onLocatedEcuScanResult(LocatedEcuScanResult result) {
        DiagCallbackNotifier.onLocatedEcuScanResult(this, result);
    }

    @Override
    public byte[] getInfoBytes(int type, String text) {
        return DiagBridge.getInfoBytes(this, type, text);
    }

    @Override
    public void onDtcInfoItem(DtcInfoItem dtcInfoItem) {
        DiagCallbackNotifier.onDtcInfoItem(this, dtcInfoItem);
    }

    @Override
    public void onRelocationEcuB(RelocationEcu relocationEcu) {
        DiagBridge.onRelocationEcuB(this, relocationEcu);
    }

    @Override
    public void reInitCarDiagView(String s) {
        UiActions.reInitCarDiagView(this, s);
    }

    /**
     * The buffer, wait time and flag all go to VciDelegate unchanged. The buffer is passed by
     * reference, so any data VciDelegate writes into it reaches the caller.
     */
    @Override
    public int readService(byte[] buf, int waitTime, int flag) {
        return VciDelegate.readService(this, buf, waitTime, flag);
    }

    @Override
    public String readServiceAppSign() {
        return UiActions.readServiceAppSign(this);
    }

    @Override
    public String readVciSn() {
        return UiActions.readVciSn(this);
    }

    @Override
    public void removeDiagDropDownItem(String s) {
        UiActions.removeDiagDropDownItem(this, s);
    }

    @Override
    public void removeString2DropDownItem(int i, int i1) {
        UiActions.removeString2DropDownItem(this, i, i1);
    }

    /**
     * Despite its name, this calls UiActions.resolveCarDbEntry with the id and returns that
     * result.
     */
    @Override
    public String replaceXmlById(String id) {
        return UiActions.resolveCarDbEntry(this, id);
    }

    /**
     * checkFlag and isFlagSet both ask DiagBridge. This class holds no flag state of its own.
     */
    @Override
    public boolean checkFlag(int index, int flag) {
        return DiagBridge.checkFlag(this, index, flag);
    }

    @Override
    public void onSystemInfoD(SystemInfo systemInfo) {
        DiagCallbackNotifier.onSystemInfoD(this, systemInfo);
    }

    @Override
    public void onListNotice(List list) {
        DiagCallbackNotifier.onListNotice(this, list);
    }

    @Override
    public void saveReport() {
        UiActions.saveReport(this);
    }

    @Override
    public void sendLogByEmail(String s) {
        UiActions.sendLogByEmail(this, s);
    }

    @Override
    public void setAutoScanBtnEnable(int i, int i1, int i2, int i3, int i4) {
        UiActions.setAutoScanBtnEnable(this, i, i1, i2, i3, i4);
    }

    @Override
    public void setAutoScanCarInfo(String s, String s1) {
        UiActions.setAutoScanCarInfo(this, s, s1);
    }

    @Override
    public void setAutoScanItem(int i, String s, String s1) {
        UiActions.setAutoScanItem(this, i, s, s1);
    }

    /**
     * The DtcInfo array is passed as is, so UiActions receives the caller's array rather than a
     * copy.
     */
    @Override
    public void setAutoScanItemEx(int i, String s, DtcInfo[] dtcInfos) {
        UiActions.setAutoScanItemEx(this, i, s, dtcInfos);
    }

    @Override
    public void setAutoScanItemSelected(int i) {
        UiActions.setAutoScanItemSelected(this, i);
    }

    @Override
    public void setAutoScanProgress(int i) {
        UiActions.setAutoScanProgress(this, i);
    }

    @Override
    public void setAutoScanText(int i, String s) {
        UiActions.setAutoScanText(this, i, s);
    }

    @Override
    public void setAutoScanTips(String tips) {
        UiActions.setAutoScanTips(this, tips);
    }

    @Override
    public void setDiagTableCellText(int x, int y, String s) {
        UiActions.setDiagTableCellText(this, x, y, s);
    }

    @Override
    public void setDropDownItemSelectCell(int i, int i1) {
        UiActions.setDropDownItemSelectCell(this, i, i1);
    }

    @Override
    public void setEcuAbsPath(String path) {
        UiActions.setEcuAbsPath(this, path);
    }

    @Override
    public void setGuiTableItemText(int i, int i1, String s) {
        UiActions.setGuiTableItemText(this, i, i1, s);
    }

    @Override
    public void setGuiTableTitle(String[] titleArray) {
        UiActions.setGuiTableTitle(this, titleArray);
    }

    @Override
    public void setGuiTableViewSelection(int i) {
        UiActions.setGuiTableViewSelection(this, i);
    }

    @Override
    public void setGuiTableViewType(int a, int b, int c) {
        UiActions.setGuiTableViewType(this, a, b, c);
    }

    @Override
    public void setLengthCodeViewTips(String s) {
        UiActions.setLengthCodeViewTips(this, s);
    }

    /**
     * The menu name and name array are forwarded unchanged. The array is shared with UiActions,
     * not copied.
     */
    @Override
    public void setMenuList(String menuName, String[] nameArr) {
        UiActions.setMenuList(this, menuName, nameArr);
    }

    @Override
    public void setMenuMessage(String s) {
        UiActions.setMenuMessage(this, s);
    }

    @Override
    public void setMenuText(String txt, int index) {
        UiActions.setMenuText(this, txt, index);
    }

    @Override
    public int setSelectBun(int id, String text) {
        return UiActions.setSelectBun(this, id, text);
    }

    @Override
    public void setShowODBTips() {
        UiActions.setShowODBTips(this);
    }

    @Override
    public void setUnderButton(String s, int c) {
        UiActions.setUnderButton(this, s, c);
    }

    @Override
    public void setXmlName(String s) {
        UiActions.setXmlName(this, s);
    }

    @Override
    public void setXmlNode(String s) {
        UiActions.setXmlNode(this, s);
    }

    @Override
    public void setXmlNodeEx(String s) {
        UiActions.setXmlNodeEx(this, s);
    }

    @Override
    public void specFuncAddString2Drop(int id, String txt) {
        UiActions.specFuncAddString2Drop(this, id, txt);
    }

    @Override
    public void specFuncDeleteItemOfDrop(int id, int index) {
        UiActions.specFuncDeleteItemOfDrop(this, id, index);
    }

    @Override
    public String specFuncGetCurSelItemTextOfDrop(int id) {
        return UiActions.specFuncGetCurSelItemTextOfDrop(this, id);
    }

    @Override
    public int specFuncGetCurSelOfDrop(int id) {
        return UiActions.specFuncGetCurSelOfDrop(this, id);
    }

    @Override
    public int specFuncGetDropItemNum(int id) {
        return UiActions.specFuncGetDropItemNum(this, id);
    }

    @Override
    public void specFuncInit(String s, String s1) {
        UiActions.specFuncInit(this, s, s1);
    }

    @Override
    public void specFuncInsertBtn(int i, String text, String eventCode) {
        UiActions.specFuncInsertBtn(this, i, text, eventCode);
    }

    @Override
    public void specFuncInsertBtnGroup(int iGroupId, String groupText) {
        UiActions.specFuncInsertBtnGroup(this, iGroupId, groupText);
    }

    @Override
    public void specFuncInsertCheckBox(int i, String text, String confDb, String label) {
        UiActions.specFuncInsertCheckBox(this, i, text, confDb, label);
    }

    /**
     * This and the other spec-function group calls take a string first and an int second, in that
     * order, exactly as UiActions receives them.
     */
    @Override
    public void specFuncInsertCheckBoxGroup(String iGroupId, int GroupText, String s2) {
        UiActions.specFuncInsertCheckBoxGroup(this, iGroupId, GroupText, s2);
    }

    @Override
    public void specFuncInsertDropDown(int i, String dropName, String returnStr, int currentIndex, String s) {
        UiActions.specFuncInsertDropDown(this, i, dropName, returnStr, currentIndex, s);
    }

    @Override
    public void specFuncInsertDropDownGroup(String iGroupId, int GroupText, String s2) {
        UiActions.specFuncInsertDropDownGroup(this, iGroupId, GroupText, s2);
    }

    /**
     * All seven arguments are forwarded in the order declared, so adding or reordering a parameter
     * must be done here and in UiActions together.
     */
    @Override
    public void specFuncInsertEdit(int specWinId, String hintStr, String defaultStr, int maxCount, int Type, int digNum, String label) {
        UiActions.specFuncInsertEdit(this, specWinId, hintStr, defaultStr, maxCount, Type, digNum, label);
    }

    @Override
    public void specFuncInsertEditGroup(String iGroupId, int GroupText, String s2) {
        UiActions.specFuncInsertEditGroup(this, iGroupId, GroupText, s2);
    }

    @Override
    public void specFuncInsertEditGroupWithWidth(String iGroupId, int GroupText, String s2, int iDefWidth) {
        UiActions.specFuncInsertEditGroupWithWidth(this, iGroupId, GroupText, s2, iDefWidth);
    }

    @Override
    public String specFuncInsertGetEditValue(int id) {
        return UiActions.specFuncInsertGetEditValue(this, id);
    }

    @Override
    public void specFuncInsertRadioGroup(String iGroupId, int GroupText, String s2) {
        UiActions.specFuncInsertRadioGroup(this, iGroupId, GroupText, s2);
    }

    @Override
    public void specFuncInsertSetEditEnable(int i, int c) {
        UiActions.specFuncInsertSetEditEnable(this, i, c);
    }

    @Override
    public void specFuncInsertSetEditInfo(int id, String toolTip, int type, int digNum) {
        UiActions.specFuncInsertSetEditInfo(this, id, toolTip, type, digNum);
    }

    @Override
    public void specFuncInsertString2Drop(int id, String txt, int position) {
        UiActions.specFuncInsertString2Drop(this, id, txt, position);
    }

    @Override
    public void specFuncInsertText(String s, int h, String text) {
        UiActions.specFuncInsertText(this, s, h, text);
    }

    /**
     * Returns the checked state from UiActions for the given id. The radio-button query below
     * works the same way.
     */
    @Override
    public boolean specFuncIsCheckBoxSelected(int id) {
        return UiActions.specFuncIsCheckBoxSelected(this, id);
    }

    @Override
    public boolean specFuncIsRadioSelected(int id) {
        return UiActions.specFuncIsRadioSelected(this, id);
    }

    @Override
    public void specFuncSetButtonEnable(int i, boolean enable) {
        UiActions.specFuncSetButtonEnable(this, i, enable);
    }

    @Override
    public void specFuncSetCheckBoxEnable(int id, int enable) {
        UiActions.specFuncSetCheckBoxEnable(this, id, enable);
    }

    @Override
    public void specFuncSetCheckBoxSelected(int id, boolean b) {
        UiActions.specFuncSetCheckBoxSelected(this, id, b);
    }

    @Override
    public void specFuncSetCheckBoxText(int id, String txt) {
        UiActions.specFuncSetCheckBoxText(this, id, txt);
    }

    @Override
    public void specFuncSetDropDownDefaultText(int id, String title, boolean canSelect) {
        UiActions.specFuncSetDropDownDefaultText(this, id, title, canSelect);
    }

    @Override
    public void specFuncSetDropDownInfo(int id, String info) {
        UiActions.specFuncSetDropDownInfo(this, id, info);
    }

    @Override
    public void specFuncSetRadioSelected(int id) {
        UiActions.specFuncSetRadioSelected(this, id);
    }

    @Override
    public void specFuncSetRadioText(int id, String txt) {
        UiActions.specFuncSetRadioText(this, id, txt);
    }

    @Override
    public void specFuncSetSelOfDrop(int id, int index) {
        UiActions.specFuncSetSelOfDrop(this, id, index);
    }

    @Override
    public void specFuncSetText(int id, String s) {
        UiActions.specFuncSetText(this, id, s);
    }

    @Override
    public void specFuncSetUnderButton(int i, String Text) {
        UiActions.specFuncSetUnderButton(this, i, Text);
    }

    @Override
    public void specFuncShow() {
        UiActions.specFuncShow(this);
    }

    /**
     * The window-type int goes to UiActions, and the boolean answer is returned unchanged.
     */
    @Override
    public boolean streamIsCurrentWin(int iType) {
        return UiActions.streamIsCurrentWin(this, iType);
    }

    @Override
    public void streamSetData(int id, String s1, String s2) {
        UiActions.streamSetData(this, id, s1, s2);
    }

    @Override
    public void streamTableInit() {
        UiActions.streamTableInit(this);
    }

    @Override
    public void switchLinkMode(int i) {
        UiActions.switchLinkMode(this, i);
    }

    @Override
    public void swmDTCInit(String s, String s1) {
        UiActions.swmDTCInit(this, s, s1);
    }

    @Override
    public void swmDtcAddButton(int i, String s) {
        UiActions.swmDtcAddButton(this, i, s);
    }

    @Override
    public void swmDtcAddInfo(String title, String param) {
        UiActions.swmDtcAddInfo(this, title, param);
    }

    @Override
    public void swmDtcSetAddtionInfo(String s) {
        UiActions.swmDtcSetAddtionInfo(this, s);
    }

    @Override
    public void swmDtcSetFrameItem(int index, String title, String param, String rawData) {
        UiActions.swmDtcSetFrameItem(this, index, title, param, rawData);
    }

    @Override
    public void swmDtcSetFrameTitle(String s) {
        UiActions.swmDtcSetFrameTitle(this, s);
    }

    @Override
    public void onDpfResultEnd(DpfResult dpfResult) {
        DiagCallbackNotifier.onDpfResultEnd(this, dpfResult);
    }

    @Override
    public void tableActBtnSetText(int x, String s) {
        UiActions.tableActBtnSetText(this, x, s);
    }

    @Override
    public void tableInsertActBtn(int x, String s) {
        UiActions.tableInsertActBtn(this, x, s);
    }

    @Override
    public void onUpdateEvent() {
        DiagCallbackNotifier.onUpdateEvent(this);
    }

    /**
     * Adds a child under the given parent id through UiActions. Together with the calls below,
     * this covers the DTC tree calls: add group, init, show and set report head info.
     */
    @Override
    public void uiDTCTreeAddChildItem(int parantid, String title, String param, String rawData) {
        UiActions.uiDTCTreeAddChildItem(this, parantid, title, param, rawData);
    }

    @Override
    public void uiDTCTreeAddGroup(int id, String s1, String s2) {
        UiActions.uiDTCTreeAddGroup(this, id, s1, s2);
    }

    @Override
    public void uiDTCTreeInit(String s, String s1) {
        UiActions.uiDTCTreeInit(this, s, s1);
    }

    @Override
    public void uiDTCTreeShow() {
        UiActions.uiDTCTreeShow(this);
    }

    /**
     * Returns UiActions' boolean for the init attempt. This class does not act on a false result.
     */
    @Override
    public boolean uiDataStreamInit(String s1, String s2) {
        return UiActions.uiDataStreamInit(this, s1, s2);
    }

    @Override
    public boolean uiDataStreamIsVisible(int id) {
        return UiActions.uiDataStreamIsVisible(this, id);
    }

    @Override
    public void uiDataStreamSetContent(int i, String s1, String s2, String s3) {
        UiActions.uiDataStreamSetContent(this, i, s1, s2, s3);
    }

    @Override
    public void uiDataStreamSetValue(int i, String s) {
        UiActions.uiDataStreamSetValue(this, i, s);
    }

    @Override
    public void uiDtcTreeSetReportHeadInfo(int id, String info) {
        UiActions.uiDtcTreeSetReportHeadInfo(this, id, info);
    }

    /**
     * The VCI serial and the language string are handed to UiActions, and its boolean is returned.
     */
    @Override
    public boolean uiMenuInit(String vciSn, String language) {
        return UiActions.uiMenuInit(this, vciSn, language);
    }

    @Override
    public void uiMenuInsertItem(int i, String s1, String s2) {
        UiActions.uiMenuInsertItem(this, i, s1, s2);
    }

    @Override
    public void uiMenuShow(int id) {
        UiActions.uiMenuShow(this, id);
    }

    @Override
    public boolean isFlagSet(int i) {
        return DiagBridge.isFlagSet(this, i);
    }

    @Override
    public void onStringStatus(String string) {
        DiagCallbackNotifier.onStringStatus(this, string);
    }

    /**
     * VIN entry calls (add item, init, get and set text, set info) all go to UiActions. This class
     * keeps no VIN state.
     */
    @Override
    public void vinAddItem(String label) {
        UiActions.vinAddItem(this, label);
    }

    @Override
    public void vinDiagInit() {
        UiActions.vinDiagInit(this);
    }

    @Override
    public String vinGetText() {
        return UiActions.vinGetText(this);
    }

    @Override
    public void vinSetInfo(String s) {
        UiActions.vinSetInfo(this, s);
    }

    @Override
    public void vinSetText(String s) {
        UiActions.vinSetText(this, s);
    }

    /**
     * Returns the current group number from UiActions. The set, init and data calls below use the
     * same helper.
     */
    @Override
    public int vwStreamGetGroup() {
        return UiActions.vwStreamGetGroup(this);
    }

    @Override
    public void vwStreamInit(int i) {
        UiActions.vwStreamInit(this, i);
    }

    @Override
    public void vwStreamSetData(int i, String s, String s1) {
        UiActions.vwStreamSetData(this, i, s, s1);
    }

    @Override
    public void vwStreamSetGroup(int i) {
        UiActions.vwStreamSetGroup(this, i);
    }

    @Override
    public void vwStreamSetInfo(String s) {
        UiActions.vwStreamSetInfo(this, s);
    }

    @Override
    public void vwStreamSetName(String s) {
        UiActions.vwStreamSetName(this, s);
    }

    @Override
    public void onWaitEvent() {
        DiagCallbackNotifier.onWaitEvent(this);
    }

    @Override
    public void onResumeEvent() {
        DiagCallbackNotifier.onResumeEvent(this);
    }

    /**
     * The path is handed to UiActions unchanged. This class does not compute a digest or open the
     * file.
     */
    @Override
    public void writeMd5ToEcuFile(String path) {
        UiActions.writeMd5ToEcuFile(this, path);
    }

    /**
     * Empty: JNI errors are not handled in this class. A subclass must override this to react to
     * them.
     */
    @Override
    public void onJniError(DiagPkgInfo diagPkgInfo, DiagJniParam diagJniParam) {

    }

    /**
     * The event list comes from DiagBridge and is returned without copying.
     */
    @Override
    public List getEventList() {
        return DiagBridge.getEventList(this);
    }

    @Override
    public void onShowEvent() {
        DiagCallbackNotifier.onShowEvent(this);
    }

    @Override
    public void onStringSelect(String string) {
        DiagCallbackNotifier.onStringSelect(this, string);
    }

    /**
     * The buffer goes to VciDelegate, and its int result is returned as is.
     */
    @Override
    public int writeService(byte[] buf) {
        return VciDelegate.writeService(this, buf);
    }

    /**
     * Ignores both arguments and always returns 1024, unlike the one-argument overload, which asks
     * AppMessageHelper.
     */
    @Override
    public int appMsgRspMaxLen(int a1, int a2) {
        return 1024;
    }

    /**
     * The four-argument form is answered by AppMessageHelper with the arguments in order, without
     * the session.
     */
    @Override
    public String handleAppMsg(int a, int b, String text, int c) {
        return AppMessageHelper.handleAppMsg(this, a, b, text, c);
    }

    /**
     * The two-argument form is answered by AppMessageHelper without the session.
     */
    @Override
    public String handleAppMsg(int a, String text) {
        return AppMessageHelper.handleAppMsg(this, a, text);
    }

    /**
     * handleAppMsg(int, String, int) goes to the session and returns null until one is built. It
     * is a different overload from handleAppMsg(int, int, String), which AppMessageHelper answers,
     * so the argument types decide which path runs.
     */
    @Override
    public String handleAppMsg(int a, String text, int c) {
        return (session == null) ? null : session.handleAppMsg(a, text, c);
    }
}
