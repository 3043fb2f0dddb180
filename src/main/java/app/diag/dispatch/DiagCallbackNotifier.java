/*
 * Gathers, in one place, static entry points that each take a diagnostic callback and at most one
 * typed payload: a scan or health-scan record, a DPF info or result, a relocation or STL record, a
 * battery reading, a list, a string or an int. Every method body here is empty, so a call returns
 * at once without reading its arguments or touching the callback, and passing null for either
 * argument raises nothing. The first run of methods takes a SystemTopCallback and the later run
 * takes a DiagCallback. No method calls another and the class has no fields, so calls need no
 * order.
 */
package app.diag.dispatch;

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
import com.jaltanex.adiagservice.data.LocatedEcuScanResult;
import com.jaltanex.adiagservice.data.ReleaseSTLConditionInfo;
import com.jaltanex.adiagservice.data.ReleaseSTLEnd;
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

import java.util.List;

/**
 * Declared final and given no fields; with no constructor written, Java supplies a public
 * no-argument one, although every member is static and needs no instance.
 */
public final class DiagCallbackNotifier {

    /**
     * SystemInfo is the type PayloadParser builds for message id 10006 through
     * SystemInfo.parseFromJson; ResultDispatcher hands that object to the listener's
     * onSystemInfoUpdate itself, not through this method.
     */
    public static void reportSystemInfo(SystemTopCallback callback, SystemInfo info) {
    }

    /**
     * Same signature as reportSystemInfo and reportSystemError; since none of the three reads
     * info, the method name is the only thing that tells them apart.
     */
    public static void reportSystemDetail(SystemTopCallback callback, SystemInfo info) {
    }

    public static void reportSystemError(SystemTopCallback callback, SystemInfo info) {
    }

    public static void reportSystemTopInfo(SystemTopCallback callback, SystemTopInfo info) {
    }

    public static void reportSystemTopParam(SystemTopCallback callback, SystemTopParam param) {
    }

    public static void reportSystemTopProgress(SystemTopCallback callback, SystemTopProgress progress) {
    }

    public static void reportSystemTopStatus(SystemTopCallback callback, SystemTopProgress progress) {
    }

    /**
     * Takes a SystemInfo like the three methods above; the info argument is never read, so any
     * value, null included, is accepted.
     */
    public static void reportSystemScan(SystemTopCallback callback, SystemInfo info) {
    }

    /**
     * ScanProgress is what PayloadParser yields for id 10005, and ResultDispatcher passes it
     * straight to the listener's onScanProgress rather than through here.
     */
    public static void reportScanProgress(SystemTopCallback callback, ScanProgress progress) {
    }

    /**
     * Pairs an int code with an untyped Object, the same pairing ResultDispatcher carries in
     * Message.arg1 and Message.obj; nothing reads either value, so negative codes and null data
     * pass without effect.
     */
    public static void reportRawData(SystemTopCallback callback, int code, Object data) {
    }

    /**
     * Any int is accepted, including zero and negative values, because the body never reads code.
     */
    public static void reportCode(SystemTopCallback callback, int code) {
    }

    public static void reportFaultCode(SystemTopCallback callback, FaultCodeItem item) {
    }

    public static void reportDtcCode(SystemTopCallback callback, FaultDTCCodeItem item) {
    }

    public static void reportDtcItem(SystemTopCallback callback, DtcInfoItem item) {
    }

    public static void reportStreamInfo(SystemTopCallback callback, StreamInfo info) {
    }

    public static void reportStreamData(SystemTopCallback callback, StreamInfo info) {
    }

    /**
     * The raw List parameter means no element type is checked at compile time; ResultDispatcher
     * likewise forwards raw lists for ids 20306 and 30108.
     */
    public static void reportList(SystemTopCallback callback, List data) {
    }

    public static void reportListItems(SystemTopCallback callback, List data) {
    }

    public static void reportComplain(SystemTopCallback callback, ComplainInfo info) {
    }

    public static void reportLocatedEcuScan(SystemTopCallback callback, LocatedEcuScanResult result) {
    }

    /**
     * DpfInfo matches what PayloadParser parses for ids 20302 and 20307.
     */
    public static void reportDpfListItem(SystemTopCallback callback, DpfInfo info) {
    }

    public static void reportDpfList(SystemTopCallback callback, List data) {
    }

    /**
     * A null or empty text is accepted, because the body never reads it.
     */
    public static void reportTextValue(SystemTopCallback callback, String text) {
    }

    public static void reportDpfStatus(SystemTopCallback callback, DpfInfo info) {
    }

    /**
     * This and seven more methods in the SystemTopCallback group take a DpfResult, the type
     * PayloadParser builds for ids 20303, 20304 and 20308; the method name is all that separates
     * them.
     */
    public static void reportDpfResultSummary(SystemTopCallback callback, DpfResult result) {
    }

    public static void reportDpfScanFault(SystemTopCallback callback, DPFSystemScanFaultCodeItem item) {
    }

    public static void reportDpfInfo(SystemTopCallback callback, DpfInfo info) {
    }

    public static void reportDpfRegenResult(SystemTopCallback callback, DpfResult result) {
    }

    public static void reportDpfCleanResult(SystemTopCallback callback, DpfResult result) {
    }

    public static void reportDpfClearTips(SystemTopCallback callback, DpfClearCodeTips tips) {
    }

    public static void reportDpfTestResult(SystemTopCallback callback, DpfResult result) {
    }

    public static void reportDpfOutcome(SystemTopCallback callback, DpfResult result) {
    }

    public static void reportDpfOutcomeAlt(SystemTopCallback callback, DpfResult result) {
    }

    public static void reportDpfFinal(SystemTopCallback callback, DpfResult result) {
    }

    public static void reportDpfDetail(SystemTopCallback callback, DpfInfo info) {
    }

    public static void reportDpfSummary(SystemTopCallback callback, DpfResult result) {
    }

    /**
     * Three of the four STL methods take a ReleaseSTLEnd and one takes a ReleaseSTLConditionInfo;
     * all four bodies are empty.
     */
    public static void reportStlReleaseResult(SystemTopCallback callback, ReleaseSTLEnd end) {
    }

    public static void reportStlReleaseFinish(SystemTopCallback callback, ReleaseSTLEnd end) {
    }

    public static void reportStlCondition(SystemTopCallback callback, ReleaseSTLConditionInfo info) {
    }

    public static void reportStlReleaseEnd(SystemTopCallback callback, ReleaseSTLEnd end) {
    }

    /**
     * HealthScanSystem, HealthScanResult and HealthScanProgress are the types PayloadParser
     * produces for ids 20203, 20204 and 20202.
     */
    public static void reportHealthSystem(SystemTopCallback callback, HealthScanSystem system) {
    }

    public static void reportHealthResult(SystemTopCallback callback, HealthScanResult result) {
    }

    public static void reportHealthProgress(SystemTopCallback callback, HealthScanProgress progress) {
    }

    public static void reportFileSelector(SystemTopCallback callback, FileSelectorParam param) {
    }

    /**
     * Five methods in a row take a plain String; ResultDispatcher passes unparsed strings for ids
     * such as 20101, 40001 and 41002 directly to the listener's own text methods.
     */
    public static void reportInfoText(SystemTopCallback callback, String text) {
    }

    public static void reportErrorText(SystemTopCallback callback, String text) {
    }

    public static void reportWarningText(SystemTopCallback callback, String text) {
    }

    public static void reportNoticeText(SystemTopCallback callback, String text) {
    }

    public static void reportStatusText(SystemTopCallback callback, String text) {
    }

    /**
     * Battery types match PayloadParser's parses for ids 20330, 20331 and 20332.
     */
    public static void reportBatteryEnable(SystemTopCallback callback, BatteryTestEnable enable) {
    }

    public static void reportBatteryModule(SystemTopCallback callback, BatteryModuleInfo info) {
    }

    public static void reportBatteryData(SystemTopCallback callback, BatteryData data) {
    }

    public static void reportEndInfo(SystemTopCallback callback, EndInfo info) {
    }

    /**
     * The notify methods take only the callback and no payload; ResultDispatcher handles ids 10001
     * to 10004 and 10007 by calling listener methods such as onReset and onPause directly.
     */
    public static void notifyReset(SystemTopCallback callback) {
    }

    public static void notifyAbort(SystemTopCallback callback) {
    }

    public static void notifyCompleted(SystemTopCallback callback) {
    }

    public static void notifyRefresh(SystemTopCallback callback) {
    }

    public static void notifyCancel(SystemTopCallback callback) {
    }

    public static void notifyStart(SystemTopCallback callback) {
    }

    public static void notifyPause(SystemTopCallback callback) {
    }

    public static void notifyFinish(SystemTopCallback callback) {
    }

    /**
     * Set among the payload-free notify methods, this one takes a RelocationErr, the type
     * PayloadParser parses for id 20105.
     */
    public static void reportRelocationError(SystemTopCallback callback, RelocationErr err) {
    }

    public static void notifyResume(SystemTopCallback callback) {
    }

    public static void notifyScanDone(SystemTopCallback callback) {
    }

    // DiagCallback: what a session's host does with each typed result unless it overrides it

    public static void onBatteryData(DiagCallback callback, BatteryData data) {
    }

    /**
     * The DiagCallback methods use the same payload types as the report methods above, with a
     * DiagCallback in place of the SystemTopCallback; each body is likewise empty.
     */
    public static void onBatteryModuleInfo(DiagCallback callback, BatteryModuleInfo info) {
    }

    public static void onBatteryTestEnable(DiagCallback callback, BatteryTestEnable enable) {
    }

    public static void onComplainInfo(DiagCallback callback, ComplainInfo info) {
    }

    /**
     * Takes no payload; the callback argument is not read, so null is accepted.
     */
    public static void onDiagEnd(DiagCallback callback) {
    }

    public static void onDiagExit(DiagCallback callback) {
    }

    public static void onDpfCheckResult(DiagCallback callback, DpfResult result) {
    }

    public static void onDpfCleanResult(DiagCallback callback, DpfResult result) {
    }

    public static void onDpfClearCodeTips(DiagCallback callback, DpfClearCodeTips tips) {
    }

    public static void onDpfClearResult(DiagCallback callback, DpfResult result) {
    }

    /**
     * A raw List, so nothing checks that its elements are DPF fault items.
     */
    public static void onDpfFaultCodes(DiagCallback callback, List list) {
    }

    public static void onDpfInfo(DiagCallback callback, DpfInfo info) {
    }

    public static void onDpfLearnInfo(DiagCallback callback, DpfInfo info) {
    }

    public static void onDpfLearnResult(DiagCallback callback, DpfResult result) {
    }

    /**
     * The message text is never read, so null or empty strings have no effect.
     */
    public static void onDpfMessage(DiagCallback callback, String text) {
    }

    public static void onDpfRegenInfo(DiagCallback callback, DpfInfo info) {
    }

    public static void onDpfRegenResult(DiagCallback callback, DpfResult result) {
    }

    public static void onDpfResetResult(DiagCallback callback, DpfResult result) {
    }

    public static void onDpfResult(DiagCallback callback, DpfResult result) {
    }

    public static void onDpfSystemScanFaultCode(DiagCallback callback, DPFSystemScanFaultCodeItem item) {
    }

    public static void onDpfTestInfo(DiagCallback callback, DpfInfo info) {
    }

    public static void onDpfTestResult(DiagCallback callback, DpfResult result) {
    }

    public static void onEndInfo(DiagCallback callback, EndInfo info) {
    }

    public static void onErrorText(DiagCallback callback, String text) {
    }

    /**
     * Takes only the callback, like the other lifecycle methods onScanResumed, onScanStarted,
     * onScanStopping and onStreamEnd below.
     */
    public static void onHealthScanFinished(DiagCallback callback) {
    }

    public static void onHealthScanProgress(DiagCallback callback, HealthScanProgress progress) {
    }

    public static void onHealthScanResult(DiagCallback callback, HealthScanResult result) {
    }

    public static void onHealthScanSystem(DiagCallback callback, HealthScanSystem system) {
    }

    public static void onInfoText(DiagCallback callback, String text) {
    }

    public static void onLocatedEcuScanResult(DiagCallback callback, LocatedEcuScanResult result) {
    }

    public static void onMessageText(DiagCallback callback, String text) {
    }

    public static void onReleaseStlCondition(DiagCallback callback, ReleaseSTLConditionInfo info) {
    }

    public static void onReleaseStlEnd(DiagCallback callback, ReleaseSTLEnd end) {
    }

    public static void onReleaseStlFinish(DiagCallback callback, ReleaseSTLEnd end) {
    }

    public static void onReleaseStlResult(DiagCallback callback, ReleaseSTLEnd end) {
    }

    public static void onRelocationError(DiagCallback callback, RelocationErr err) {
    }

    /**
     * ScanProgress matches what PayloadParser builds for id 10005.
     */
    public static void onScanProgress(DiagCallback callback, ScanProgress progress) {
    }

    public static void onScanResumed(DiagCallback callback) {
    }

    public static void onScanStarted(DiagCallback callback) {
    }

    public static void onScanStopping(DiagCallback callback) {
    }

    public static void onStreamEnd(DiagCallback callback) {
    }

    public static void onStreamInfo(DiagCallback callback, StreamInfo info) {
    }

    public static void onStreamInfoUpdate(DiagCallback callback, StreamInfo info) {
    }

    /**
     * A raw List; no element type is enforced at compile time.
     */
    public static void onStringList(DiagCallback callback, List list) {
    }

    public static void onSystemInfo(DiagCallback callback, SystemInfo info) {
    }

    public static void onTipText(DiagCallback callback, String text) {
    }

    public static void onWarningText(DiagCallback callback, String text) {
    }

    /**
     * The only method in the DiagCallback group named report rather than on, and the only one with
     * an int argument; any result value, zero or negative included, is ignored.
     */
    public static void reportKeyToken(DiagCallback callback, int result) {
    }
}
