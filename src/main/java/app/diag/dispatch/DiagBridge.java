/*
 * Default bodies for the DiagCallback methods that are not screens, each taking the callback
 * first. pushMsg posts an engine message to ResultDispatcher with a Receiver, and the Receiver
 * forwards each decoded event to the matching callback method, often under a different name. The
 * parameter getters read the session's DiagParam and return null, or an empty path, when there is
 * none. Several methods are fixed answers (null, zero, false, an empty list) or do nothing, so a
 * callback that needs more overrides them.
 */
package app.diag.dispatch;

import com.jaltanex.adiagservice.data.BaseInfo;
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

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Usual implementations of the DiagCallback methods that are not screens, called with the callback
 * first. pushMsg decodes an app message of the engine (PayloadParser) and delivers it, on the main
 * thread (ResultDispatcher), to the callback's typed method.
 */
public final class DiagBridge {
    /**
     * The receiver of the messages being delivered. ResultDispatcher keeps its listener weakly, so
     * the one in use is held here until another callback pushes.
     */
    private static Receiver receiver;

    /**
     * No instances; the class holds only static methods and the one shared Receiver.
     */
    private DiagBridge() {
    }

    /**
     * The held Receiver is reused while the same callback keeps pushing, so the dispatcher gets
     * the same listener object each time; a push from another callback replaces it, and the
     * comparison is by identity, not equals.
     */
    public static void pushMsg(DiagCallback callback, int id, int what, String text) {
        Receiver r;
        // The check and the replacement run under the class lock, so two threads pushing at once
        // cannot each build a Receiver and swap the field between the check and the read.
        synchronized (DiagBridge.class) {
            if (receiver == null || receiver.callback != callback) {
                receiver = new Receiver(callback);
            }
            // Read into a local inside the lock, so the post below uses the Receiver chosen here
            // even if another thread replaces the field straight after.
            r = receiver;
        }
        // The post runs outside the lock, so it does not hold up another thread's push.
        ResultDispatcher.getInstance(r).postMessage(id, what, text);
    }

    /** A value of the session's parameters, by key. */
    public static String getConfigValue(DiagCallback callback, String key) {
        DiagParam param = callback.getDiagParam();
        // Without a session parameter set every key reads as null.
        return param == null ? null : param.getString(key);
    }

    /** The session's parameter values for keys, by key. */
    public static HashMap buildMap(DiagCallback callback, List keys) {
        // Keys are stringified for the lookup but stored as given, so an Integer key 5 maps under
        // 5 to the value for "5"; the lookup goes through callback.getConfigValue, so an override
        // of it is used, and null keys give an empty map.
        HashMap<Object, String> map = new HashMap<>();
        if (keys != null) {
            for (Object key : keys) {
                map.put(key, callback.getConfigValue(String.valueOf(key)));
            }
        }
        return map;
    }

    public static String getCarDbPath(DiagCallback callback) {
        DiagParam param = callback.getDiagParam();
        // An empty path rather than null when there is no parameter set, unlike the other getters
        // here.
        return param == null ? "" : param.getCarDbPath();
    }

    /** The car database has no key of its own unless a host gives one. */
    public static String getCarDbKey(DiagCallback callback) {
        return null;
    }

    public static LocatedEcu getLocatedEcu(DiagCallback callback) {
        DiagParam param = callback.getDiagParam();
        return param == null ? null : param.getLocatedEcu();
    }

    public static void setLocatedEcu(DiagCallback callback, LocatedEcu locatedEcu) {
        // Without a parameter set the ECU is not kept anywhere, and a later getLocatedEcu returns
        // null.
        DiagParam param = callback.getDiagParam();
        if (param != null) {
            param.setLocatedEcu(locatedEcu);
        }
    }

    /** A relocated ECU becomes the session's located ECU. */
    public static void relocateEcu(DiagCallback callback, RelocationEcu ecu) {
        // Only forwards to onEcuRelocated; nothing here calls setLocatedEcu, so updating the
        // session's located ECU is that method's work.
        callback.onEcuRelocated(ecu);
    }

    /** The file's bytes; null when it can't be read. */
    public static byte[] readBytes(DiagCallback callback, int recvId, String filePath) {
        // Any exception, such as a missing file, a denied read or a null path, gives null, so null
        // means unreadable while an empty file gives a zero-length array.
        try {
            return Files.readAllBytes(new File(filePath).toPath());
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Fixed answers follow: no info bytes, no signature, status 0, no type supported and no point
     * in range; a callback with real values overrides them.
     */
    public static byte[] getInfo(DiagCallback callback, int id, String name) {
        return null;
    }

    public static byte[] getSignatureBytes(DiagCallback callback) {
        return null;
    }

    public static int getStatus(DiagCallback callback) {
        return 0;
    }

    public static boolean isSupported(DiagCallback callback, String type) {
        return false;
    }

    public static boolean isWithinRange(DiagCallback callback, int x, int y) {
        return false;
    }

    public static List getDataList(DiagCallback callback) {
        // A new empty list on each call, so a caller can add to it without changing what the next
        // caller gets.
        return new ArrayList();
    }

    /**
     * These three have no effect by default; a callback overrides them to act on the list or text.
     */
    public static void handleListCallback(DiagCallback callback, List list) {
    }

    public static void onStatusText(DiagCallback callback, String text) {
    }

    public static void onNoticeText(DiagCallback callback, String text) {
    }

    /**
     * Delivers the decoded messages to the DiagCallback method of the same event; events that it has
     * no method for are dropped.
     */
    private static final class Receiver implements SystemTopCallback {
        /**
         * The callback this Receiver forwards to; pushMsg compares it by identity to decide
         * whether a new Receiver is needed.
         */
        final DiagCallback callback;

        Receiver(DiagCallback callback) {
            this.callback = callback;
        }

        /**
         * Each line pairs a SystemTopCallback event with a DiagCallback method whose name often
         * differs, for example onSystemInfoUpdate is delivered as onSystemInfoChanged.
         */
        @Override public void onScanProgress(ScanProgress progress) { callback.onScanProgress(progress); }
        @Override public void onSystemInfoUpdate(SystemInfo info) { callback.onSystemInfoChanged(info); }
        @Override public void onEndInfo(EndInfo info) { callback.onEndInfo(info); }
        /**
         * The scan events do not map by name: onReset becomes onScanStarted, onCancelled
         * onScanStopping, onCompleteNoArg onScanStopped, onComplete onSystemTopSelectMode and
         * onDisconnect onSystemTopScanStopped, so a rename on either side must keep these pairs.
         */
        @Override public void onReset() { callback.onScanStarted(); }
        @Override public void onResume() { callback.onScanResumed(); }
        @Override public void onCancelled() { callback.onScanStopping(); }
        @Override public void onCompleteNoArg() { callback.onScanStopped(); }
        @Override public void onComplete() { callback.onSystemTopSelectMode(); }
        @Override public void onDisconnect() { callback.onSystemTopScanStopped(); }
        @Override public void onStreamData(StreamInfo info) { callback.onStreamInfo(info); }
        @Override public void onStreamUpdate(StreamInfo info) { callback.onStreamInfoUpdate(info); }
        @Override public void onInfoText(String text) { callback.onInfoText(text); }
        @Override public void onEcuRelocated(RelocationEcu info) { callback.onEcuRelocated(info); }
        @Override public void onEcuLocated(LocatedEcu ecu) { callback.onLocatedEcuChanged(ecu); }
        @Override public void onRelocationError(RelocationErr err) { callback.onRelocationError(err); }
        @Override public void onLocatedEcuScanResult(LocatedEcuScanResult result) { callback.onLocatedEcuScanResult(result); }
        @Override public void onHealthScanProgress(HealthScanProgress progress) { callback.onHealthScanProgress(progress); }
        @Override public void onHealthScanSystem(HealthScanSystem system) { callback.onHealthScanSystem(system); }
        @Override public void onHealthScanResult(HealthScanResult result) { callback.onHealthScanResult(result); }
        /**
         * onStopped is delivered as the end of the health scan, not of a system scan.
         */
        @Override public void onStopped() { callback.onHealthScanFinished(); }
        @Override public void onDpfInfo(DpfInfo info) { callback.onDpfInfo(info); }
        @Override public void onDpfResult(DpfResult result) { callback.onDpfResult(result); }
        @Override public void onDpfScanFaultCode(DPFSystemScanFaultCodeItem item) { callback.onDpfSystemScanFaultCode(item); }
        @Override public void onDpfClearTips(DpfClearCodeTips tips) { callback.onDpfClearCodeTips(tips); }
        @Override public void onWarningText(String text) { callback.onWarningText(text); }
        @Override public void onBatteryTestEnable(BatteryTestEnable enable) { callback.onBatteryTestEnable(enable); }
        @Override public void onBatteryModuleInfo(BatteryModuleInfo info) { callback.onBatteryModuleInfo(info); }
        @Override public void onBatteryDataReceived(BatteryData data) { callback.onBatteryData(data); }
        @Override public void onDtcInfoItem(DtcInfoItem item) { callback.onDtcInfoItem(item); }
        @Override public void onFileSelectorRequest(FileSelectorParam param) { callback.onFileSelector(param); }
        @Override public void onFaultCodeItem(FaultCodeItem item) { callback.onFaultCode(item); }
        @Override public void onFaultDtcItem(FaultDTCCodeItem item) { callback.onFaultDtcCode(item); }
        @Override public void onComplainInfo(ComplainInfo info) { callback.onComplainInfo(info); }
        @Override public void onTextNotice(String text) { callback.onTipText(text); }
        @Override public void onErrorMessage(String message) { callback.onErrorText(message); }
        @Override public void onNoticeText(String text) { callback.onNoticeText(text); }
        @Override public void onMessage(String message) { callback.onMessageText(message); }
        @Override public void onStatusText(String text) { callback.onStatusText(text); }
        /**
         * A parameter request is answered by calling initSystemTop with the requested parameters.
         */
        @Override public void onSystemTopParamRequest(SystemTopParam param) { callback.initSystemTop(param); }
        @Override public void onVehicleInfoList(List<SystemTopVehicleInfo> list) { callback.onSystemTopVehicleInfo(list); }
        @Override public void onSystemTopInfo(SystemTopInfo info) { callback.onSystemTopInfo(info); }
        /**
         * Two progress events reach two different methods: onSystemTopProgressUpdate goes to
         * onSystemTopScanProgress and onSystemTopProgressChanged to onSystemTopProgress.
         */
        @Override public void onSystemTopProgressUpdate(SystemTopProgress progress) { callback.onSystemTopScanProgress(progress); }
        @Override public void onSystemTopProgressChanged(SystemTopProgress progress) { callback.onSystemTopProgress(progress); }
        /**
         * onSystemInfoReceived adds a system, onSystemInfoLoaded updates one and onFinished
         * completes the system-top scan.
         */
        @Override public void onSystemInfoReceived(SystemInfo info) { callback.onSystemTopAddSystem(info); }
        @Override public void onSystemInfoLoaded(SystemInfo info) { callback.onSystemTopUpdateSystem(info); }
        @Override public void onFinished() { callback.onSystemTopScanComplete(); }
        /**
         * A ReleaseSTLEnd arrives through three separate events, each delivered to its own method.
         */
        @Override public void onReleaseConditionReport(ReleaseSTLConditionInfo info) { callback.onReleaseStlCondition(info); }
        @Override public void onReleaseStlEnd(ReleaseSTLEnd end) { callback.onReleaseStlEnd(end); }
        @Override public void onReleaseStlFinished(ReleaseSTLEnd end) { callback.onReleaseStlFinish(end); }
        @Override public void onReleaseStlComplete(ReleaseSTLEnd end) { callback.onReleaseStlResult(end); }

        /**
         * Every event from here down has an empty body and reaches no callback method, including
         * the three that BatteryCommandHandler calls for DPF reset answers: onDpfInfoUpdated,
         * onDpfResultUpdated and onDpfResultLoading.
         */
        @Override public void onDpfResultDone(DpfResult result) { }
        @Override public void onDpfInfoRefresh(DpfInfo info) { }
        @Override public void onDpfResultReceived(DpfResult result) { }
        @Override public void onDpfResultSummary(DpfResult result) { }
        @Override public void onDpfResultLoading(DpfResult result) { }
        @Override public void onDpfResultPartial(DpfResult result) { }
        @Override public void onDpfInfoChanged(DpfInfo info) { }
        @Override public void onDpfInfoUpdated(DpfInfo info) { }
        @Override public void onDpfResultChanged(DpfResult result) { }
        @Override public void onDpfResultUpdated(DpfResult result) { }
        /**
         * onStart and onPause end here, unlike onReset and onResume above, which reach the
         * callback as a scan starting and resuming.
         */
        @Override public void onStart() { }
        @Override public void onPause() { }
        /**
         * Progress percentages and step results are accepted but not passed on, so a callback sees
         * progress only through the events above.
         */
        @Override public void onProgressPercent(int progressPercent) { }
        @Override public void onStepResult(int index, Object stepInfo) { }
        @Override public void onSelectItemStates(List<SelectItemState> states) { }
        @Override public void onSystemInfoDetail(SystemInfo info) { }
        @Override public void onBaseInfoList(List<BaseInfo> list) { }
        @Override public void onDebugMessage(String message) { }
        /**
         * A close, an abort or a retry request likewise stops here without telling the callback.
         */
        @Override public void onClose() { }
        @Override public void onAbort() { }
        @Override public void onRetryRequested() { }
    }
}
