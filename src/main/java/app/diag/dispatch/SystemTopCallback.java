/*
 * Declares the listener through which typed diagnostic-service payloads reach the app. Each method
 * receives one already-parsed payload type, or nothing for plain state events. In this document,
 * SystemTopMessenger.parseCallbackData first turns a message body into an object. dispatchCallback
 * then casts that object and calls the method whose comment names the matching code. Eleven
 * methods are reached that way, and codes 9, 15, 17 and 18 carry no payload. The interface
 * supplies no default bodies, so an implementation must define every method.
 */
package app.diag.dispatch;

import com.jaltanex.adiagservice.data.BaseInfo;
import com.jaltanex.adiagservice.data.ComplainInfo;
import com.jaltanex.adiagservice.data.DPFSystemScanFaultCodeItem;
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
import com.jaltanex.adiagservice.data.SelectItemState;
import com.jaltanex.adiagservice.data.StreamInfo;
import com.jaltanex.adiagservice.data.SystemInfo;
import com.jaltanex.adiagservice.data.SystemTopInfo;
import com.jaltanex.adiagservice.data.SystemTopParam;
import com.jaltanex.adiagservice.data.SystemTopProgress;
import com.jaltanex.adiagservice.data.SystemTopVehicleInfo;
import com.jaltanex.diag.data.batry_test.BatteryData;
import com.jaltanex.diag.data.batry_test.BatteryModuleInfo;
import com.jaltanex.diag.data.batry_test.BatteryTestEnable;

import java.util.List;

/**
 * SystemTopCallback — listener for the typed payloads delivered by the
 * diagnostic service.
 */
public interface SystemTopCallback {

    void onDpfResultDone(DpfResult result);

    /** Message code 6. */
    void onSystemTopProgressUpdate(SystemTopProgress progress);

    void onReleaseConditionReport(ReleaseSTLConditionInfo info);

    void onBatteryModuleInfo(BatteryModuleInfo info);

    /** Message code 2. */
    void onVehicleInfoList(List<SystemTopVehicleInfo> list);

    /**
     * The String callbacks (status, info, notice, warning, text notice, message, debug and error)
     * all take a bare string, so an implementation tells them apart only by which method is
     * invoked.
     */
    void onStatusText(String text);

    /**
     * Takes no payload. Like onPause, onResume, onStopped, onReset, onAbort and onCancelled, it
     * only signals a state change.
     */
    void onStart();

    void onEcuLocated(LocatedEcu ecu);

    void onBatteryDataReceived(BatteryData data);

    /** Message code 8. */
    void onSystemInfoReceived(SystemInfo info);

    void onDpfInfo(DpfInfo info);

    /**
     * onReleaseStlEnd, onReleaseStlFinished and onReleaseStlComplete all receive a ReleaseSTLEnd,
     * so the method called is the only thing that distinguishes them.
     */
    void onReleaseStlEnd(ReleaseSTLEnd end);

    /**
     * The four DpfInfo callbacks share one payload type, so the object alone cannot say whether it
     * is a first report, a refresh, a change or an update.
     */
    void onDpfInfoRefresh(DpfInfo info);

    void onDpfClearTips(DpfClearCodeTips tips);

    void onReleaseStlFinished(ReleaseSTLEnd end);

    void onHealthScanSystem(HealthScanSystem system);

    /**
     * Eight callbacks receive a DpfResult, among them the done, loading, partial, summary and
     * changed variants. Their meaning comes only from which method is invoked.
     */
    void onDpfResultReceived(DpfResult result);

    void onPause();

    void onComplainInfo(ComplainInfo info);

    void onBatteryTestEnable(BatteryTestEnable enable);

    void onMessage(String message);

    void onResume();

    /** Message code 12. */
    void onSystemTopProgressChanged(SystemTopProgress progress);

    /**
     * Receives a plain int rather than a progress object. The interface itself places no bound on
     * its range.
     */
    void onProgressPercent(int progressPercent);

    /**
     * The step payload arrives typed only as Object, so an implementation must check its runtime
     * type before casting it.
     */
    void onStepResult(int index, Object stepInfo);

    void onStreamData(StreamInfo streamInfo);

    void onStreamUpdate(StreamInfo streamInfo);

    /** Message code 17. */
    void onComplete();

    void onSystemInfoUpdate(SystemInfo info);

    void onDpfScanFaultCode(DPFSystemScanFaultCodeItem item);

    void onInfoText(String text);

    void onHealthScanResult(HealthScanResult result);

    void onDpfResultSummary(DpfResult result);

    void onFileSelectorRequest(FileSelectorParam param);

    void onRelocationError(RelocationErr err);

    void onNoticeText(String text);

    void onDpfResultLoading(DpfResult result);

    void onHealthScanProgress(HealthScanProgress progress);

    /** Message code 1. */
    void onSystemTopParamRequest(SystemTopParam param);

    void onDpfResultPartial(DpfResult result);

    /**
     * Receives the whole list of item states in one call, not one state per call.
     */
    void onSelectItemStates(List<SelectItemState> states);

    void onFaultDtcItem(FaultDTCCodeItem item);

    void onEndInfo(EndInfo info);

    void onSystemInfoDetail(SystemInfo info);

    void onDpfInfoChanged(DpfInfo info);

    void onStopped();

    void onDpfInfoUpdated(DpfInfo info);

    void onWarningText(String text);

    void onDpfResultChanged(DpfResult result);

    /** Message code 3. */
    void onSystemTopInfo(SystemTopInfo info);

    void onScanProgress(ScanProgress progress);

    /** Message code 9. */
    void onFinished();

    void onFaultCodeItem(FaultCodeItem item);

    void onReleaseStlComplete(ReleaseSTLEnd end);

    void onDpfResultUpdated(DpfResult result);

    void onLocatedEcuScanResult(LocatedEcuScanResult result);

    void onDtcInfoItem(DtcInfoItem item);

    void onEcuRelocated(RelocationEcu info);

    /** Message code 14. */
    void onSystemInfoLoaded(SystemInfo info);

    void onBaseInfoList(List<BaseInfo> list);

    void onDpfResult(DpfResult result);

    /** Message code 15. */
    void onDisconnect();

    void onDebugMessage(String message);

    void onReset();

    /** Message code 18. */
    void onClose();

    void onAbort();

    void onTextNotice(String text);

    void onCancelled();

    void onRetryRequested();

    /**
     * Takes a bare message string; the callback itself gives no error code or exception.
     */
    void onErrorMessage(String message);

    /** Message 10002 (ResultDispatcher), not the system-top code 17 of onComplete. */
    void onCompleteNoArg();
}
