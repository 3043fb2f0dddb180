/*
 * Declares what a diagnosis screen host must provide. It has three kinds of member: queries for
 * session data and configuration, one-way notifications that carry parsed results or texts, and a
 * few calls that change session state. The interface fixes no order of calls. Several
 * notifications share a payload type, so which stage is meant is told by the method called, not by
 * the object passed.
 */
package app.diag.dispatch;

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
import com.jaltanex.adiagservice.data.SystemTopVehicleInfo;
import com.jaltanex.diag.data.batry_test.BatteryData;
import com.jaltanex.diag.data.batry_test.BatteryModuleInfo;
import com.jaltanex.diag.data.batry_test.BatteryTestEnable;

import java.util.HashMap;
import java.util.List;

import ui.bridge.UiCallback;

/**
 * The host of a diagnosis session's screens: the engine's UI calls (UiCallback) plus the typed
 * results of its app messages, which DiagBridge.pushMsg decodes and delivers here, and the
 * session's own data. DiagCallbackNotifier and DiagBridge hold the usual implementations.
 */
public interface DiagCallback extends UiCallback {
    DiagParam getDiagParam();

    /**
     * Raw types leave the key list's element type and the map's key and value types to caller and
     * implementation. Each side must cast, and a mismatch only shows up as a ClassCastException at
     * the cast.
     */
    HashMap buildMap(List keys);

    List getDataList();

    /**
     * getLocatedEcu, setLocatedEcu and onLocatedEcuChanged all carry a LocatedEcu. The contract
     * does not say whether calling the setter also fires the change notice, so neither callers nor
     * implementations should rely on it.
     */
    LocatedEcu getLocatedEcu();

    String getCarDbKey();

    String getConfigValue(String key);

    boolean isFeatureEnabled(int x);

    boolean isSupported(String type);

    boolean isWithinRange(int x, int y);

    byte[] getSignatureBytes();

    /**
     * recvId and filePath together select the bytes. The contract states nothing for a missing
     * file or an unknown id, so callers check the result before use.
     */
    byte[] readBytes(int recvId, String filePath);

    int getStatus();

    void initSystemTop(SystemTopParam param);

    void onBatteryData(BatteryData data);

    void onBatteryModuleInfo(BatteryModuleInfo info);

    void onBatteryTestEnable(BatteryTestEnable enable);

    void onComplainInfo(ComplainInfo info);

    void onDiagEnd();

    void onDiagExit();

    void onDpfCheckResult(DpfResult result);

    void onDpfCleanResult(DpfResult result);

    void onDpfClearCodeTips(DpfClearCodeTips tips);

    void onDpfClearResult(DpfResult result);

    /**
     * The list is raw here, unlike the typed list of onSystemTopVehicleInfo, so the implementation
     * must cast each element itself.
     */
    void onDpfFaultCodes(List list);

    void onDpfInfo(DpfInfo info);

    /**
     * onDpfInfo, onDpfLearnInfo, onDpfRegenInfo and onDpfTestInfo all take a DpfInfo. Which
     * procedure the info belongs to is known only from the method that received it.
     */
    void onDpfLearnInfo(DpfInfo info);

    void onDpfLearnResult(DpfResult result);

    void onDpfMessage(String text);

    void onDpfRegenInfo(DpfInfo info);

    void onDpfRegenResult(DpfResult result);

    void onDpfResetResult(DpfResult result);

    void onDpfResult(DpfResult result);

    void onDpfSystemScanFaultCode(DPFSystemScanFaultCodeItem item);

    void onDpfTestInfo(DpfInfo info);

    void onDpfTestResult(DpfResult result);

    void onDtcInfoItem(DtcInfoItem item);

    void onEcuRelocated(RelocationEcu ecu);

    void onEndInfo(EndInfo info);

    void onErrorText(String text);

    void onFaultCode(FaultCodeItem item);

    void onFaultDtcCode(FaultDTCCodeItem item);

    void onFileSelector(FileSelectorParam param);

    void onHealthScanFinished();

    void onHealthScanProgress(HealthScanProgress progress);

    void onHealthScanResult(HealthScanResult result);

    void onHealthScanSystem(HealthScanSystem system);

    void onInfoText(String text);

    void onLocatedEcuChanged(LocatedEcu locatedEcu);

    void onLocatedEcuScanResult(LocatedEcuScanResult result);

    void onMessageText(String text);

    void onNoticeText(String text);

    void onReleaseStlCondition(ReleaseSTLConditionInfo info);

    /**
     * The release's end, finish and result all arrive as ReleaseSTLEnd. An implementation that
     * merged these three methods would lose which stage was reached.
     */
    void onReleaseStlEnd(ReleaseSTLEnd end);

    void onReleaseStlFinish(ReleaseSTLEnd end);

    void onReleaseStlResult(ReleaseSTLEnd end);

    void onRelocationError(RelocationErr err);

    void onScanProgress(ScanProgress progress);

    void onScanResumed();

    void onScanStarted();

    void onScanStopped();

    void onScanStopping();

    void onStatusText(String text);

    void onStreamEnd();

    void onStreamInfo(StreamInfo info);

    void onStreamInfoUpdate(StreamInfo info);

    /**
     * obj arrives untyped, and what selects its meaning. An implementation casts obj according to
     * what, and a what value it does not handle should be ignored rather than cast.
     */
    void onStreamMessage(int what, Object obj);

    void onStringList(List list);

    void onSystemInfo(SystemInfo info);

    void onSystemInfoChanged(SystemInfo systemInfo);

    void onSystemTopAddSystem(SystemInfo systemInfo);

    void onSystemTopInfo(SystemTopInfo info);

    void onSystemTopProgress(SystemTopProgress progress);

    void onSystemTopScanComplete();

    void onSystemTopScanProgress(SystemTopProgress progress);

    void onSystemTopScanStart();

    void onSystemTopScanStopped();

    void onSystemTopSelectMode();

    void onSystemTopUpdateSystem(SystemInfo systemInfo);

    void onSystemTopVehicleInfo(List<SystemTopVehicleInfo> vehicleInfos);

    void onTipText(String text);

    void onWarningText(String text);

    /**
     * Acts on the session rather than reporting to it, like setLocatedEcu and reportKeyToken.
     */
    void relocateEcu(RelocationEcu ecu);

    void reportKeyToken(int result);

    void setLocatedEcu(LocatedEcu locatedEcu);
}
