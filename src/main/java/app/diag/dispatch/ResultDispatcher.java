/*
 * Carries a diagnostic result from postMessage to a single SystemTopCallback listener. postMessage
 * parses the JSON through PayloadParser, packs messageId, status and the parsed object into a
 * Message, and passes it to the inherited handleMainMsg. onMessageOnMainThread, the MainHandler
 * hook overridden here, reads the id back, casts obj to the type that id was parsed into and calls
 * the matching listener method or command handler. One shared instance holds the listener weakly
 * and replaces it on each getInstance call, so only the most recently registered, still-reachable
 * listener gets results.
 */
package app.diag.dispatch;

import android.os.Message;

import com.jaltanex.adiagservice.data.ComplainInfo;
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
import com.jaltanex.adiagservice.data.RelocationEcu;
import com.jaltanex.adiagservice.data.RelocationErr;
import com.jaltanex.adiagservice.data.ScanProgress;
import com.jaltanex.adiagservice.data.StreamInfo;
import com.jaltanex.adiagservice.data.SystemInfo;
import com.jaltanex.diag.data.batry_test.BatteryData;
import com.jaltanex.diag.data.batry_test.BatteryModuleInfo;
import com.jaltanex.diag.data.batry_test.BatteryTestEnable;
import com.welrorel.osal.process.MainHandler;

import java.lang.ref.WeakReference;
import java.util.List;

public class ResultDispatcher extends MainHandler {
    /**
     * Created on the first getInstance call and reused by every later one, since the constructor
     * is private.
     */
    private static ResultDispatcher instance;
    /**
     * Held weakly so this long-lived static instance does not keep the listener reachable by
     * itself; once the listener is collected, get() returns null and messages are dropped.
     */
    private WeakReference<SystemTopCallback> listenerRef;
    /**
     * PayloadParser has no fields, so sharing one across posts carries no data from one call to
     * the next.
     */
    private final PayloadParser parser = new PayloadParser();

    private ResultDispatcher() {
    }

    /**
     * Each call overwrites the listener, even with null, which makes every later message drop
     * until a non-null listener is set. Example: A registers and then B; later messages reach only
     * B, and if B is collected they reach no one even while A is still alive.
     */
    public static ResultDispatcher getInstance(SystemTopCallback listener) {
        if (instance == null) {
            instance = new ResultDispatcher();
        }
        instance.listenerRef = new WeakReference(listener);
        return instance;
    }

    /**
     * status is passed on as PayloadParser's subId, which only the handler ids 30109 to 30111 and
     * 50001 to 50003 read.
     */
    private Object parsePayload(int messageId, int status, String jsonMessage) {
        return parser.parseByType(messageId, status, jsonMessage);
    }

    /**
     * Parsing runs here on the calling thread before the Message is built. messageId and status
     * ride in arg1 and arg2, so the id is known at dispatch even when obj is only the raw json
     * text.
     */
    public void postMessage(int messageId, int status, String jsonMessage) {
        Object payload = parsePayload(messageId, status, jsonMessage);
        Message message = obtainMessage(1000);
        message.arg1 = messageId;
        message.arg2 = status;
        // A null payload leaves obj unset; casts of null succeed, so a listener method can then
        // receive null.
        if (payload != null) {
            message.obj = payload;
        }
        // The what value 1000 set by obtainMessage is never read by onMessageOnMainThread, which
        // uses only arg1, arg2 and obj.
        handleMainMsg(message);
    }

    @Override
    protected void onMessageOnMainThread(Message msg) {
        // The field is copied to a local once, so the null check and get() work on the same
        // reference even if getInstance replaces it in between.
        WeakReference<SystemTopCallback> weakReference = this.listenerRef;
        SystemTopCallback listener = weakReference == null ? null : (SystemTopCallback) weakReference.get();
        // A message that arrives after the listener was cleared or collected is dropped here
        // without any notice.
        if (listener == null) {
            return;
        }

        Object data = msg.obj;
        int messageId = msg.arg1;
        int status = msg.arg2;

        // Each case casts obj to the type PayloadParser made for that id. When parsing failed, obj
        // is the json String instead, the cast throws ClassCastException, and that case's catch
        // prints it without calling the listener. Example: id 20303 with malformed JSON gives a
        // String obj, so onDpfResultChanged is skipped and the switch ends.
        switch (messageId) {
            // Ids 10001 to 10004, 10007 and 20201 call listener methods with no argument; their
            // obj, the unparsed json text, is ignored.
            case 10001:
                try {
                    listener.onReset();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 10002:
                try {
                    listener.onCompleteNoArg();
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
                break;
            case 10003:
                try {
                    listener.onResume();
                } catch (Exception e3) {
                    e3.printStackTrace();
                }
                break;
            case 10004:
                try {
                    listener.onCancelled();
                } catch (Exception e4) {
                    e4.printStackTrace();
                }
                break;
            case 10005:
                try {
                    listener.onScanProgress((ScanProgress) data);
                } catch (Exception e5) {
                    e5.printStackTrace();
                }
                break;
            case 10006:
                try {
                    listener.onSystemInfoUpdate((SystemInfo) data);
                } catch (Exception e6) {
                    e6.printStackTrace();
                }
                break;
            case 10007:
                try {
                    listener.onPause();
                } catch (Exception e7) {
                    e7.printStackTrace();
                }
                break;
            case 10008:
                try {
                    listener.onEndInfo((EndInfo) data);
                } catch (Exception e8) {
                    e8.printStackTrace();
                }
                break;
            case 20001:
                try {
                    listener.onStreamData((StreamInfo) data);
                } catch (Exception e9) {
                    e9.printStackTrace();
                }
                break;
            // obj here is diag_mode from DiagModeItem, or the json String when parsing failed,
            // which then fails the Integer cast.
            case 20002:
                try {
                    listener.onProgressPercent((Integer) data);
                } catch (Exception e10) {
                    e10.printStackTrace();
                }
                break;
            case 20003:
                try {
                    listener.onStreamUpdate((StreamInfo) data);
                } catch (Exception e11) {
                    e11.printStackTrace();
                }
                break;
            // PayloadParser has no case for 20101, so obj is the raw JSON text itself, handed on
            // unparsed.
            case 20101:
                try {
                    listener.onInfoText((String) data);
                } catch (Exception e12) {
                    e12.printStackTrace();
                }
                break;
            // Both ids reach onEcuRelocated because PayloadParser converts 20102 into the
            // RelocationEcu shape that 20106 parses into directly.
            case 20102:
            case 20106:
                try {
                    listener.onEcuRelocated((RelocationEcu) data);
                } catch (Exception e13) {
                    e13.printStackTrace();
                }
                break;
            case 20103:
                try {
                    listener.onEcuLocated((LocatedEcu) data);
                } catch (Exception e14) {
                    e14.printStackTrace();
                }
                break;
            case 20105:
                try {
                    listener.onRelocationError((RelocationErr) data);
                } catch (Exception e15) {
                    e15.printStackTrace();
                }
                break;
            case 20107:
                try {
                    listener.onLocatedEcuScanResult((LocatedEcuScanResult) data);
                } catch (Exception e16) {
                    e16.printStackTrace();
                }
                break;
            case 20201:
                try {
                    listener.onRetryRequested();
                } catch (Exception e17) {
                    e17.printStackTrace();
                }
                break;
            case 20202:
                try {
                    listener.onHealthScanProgress((HealthScanProgress) data);
                } catch (Exception e18) {
                    e18.printStackTrace();
                }
                break;
            case 20203:
                try {
                    listener.onHealthScanSystem((HealthScanSystem) data);
                } catch (Exception e19) {
                    e19.printStackTrace();
                }
                break;
            case 20204:
                try {
                    listener.onHealthScanResult((HealthScanResult) data);
                } catch (Exception e20) {
                    e20.printStackTrace();
                }
                break;
            case 20302:
                try {
                    listener.onDpfInfoChanged((DpfInfo) data);
                } catch (Exception e21) {
                    e21.printStackTrace();
                }
                break;
            case 20303:
                try {
                    listener.onDpfResultChanged((DpfResult) data);
                } catch (Exception e22) {
                    e22.printStackTrace();
                }
                break;
            case 20304:
                try {
                    listener.onDpfResultPartial((DpfResult) data);
                } catch (Exception e23) {
                    e23.printStackTrace();
                }
                break;
            // The raw List cast checks only that obj is a List, not that its elements are
            // BaseInfo.
            case 20306:
                try {
                    listener.onBaseInfoList((List) data);
                } catch (Exception e24) {
                    e24.printStackTrace();
                }
                break;
            case 20307:
                try {
                    listener.onDpfInfoRefresh((DpfInfo) data);
                } catch (Exception e25) {
                    e25.printStackTrace();
                }
                break;
            case 20308:
                try {
                    listener.onDpfResultDone((DpfResult) data);
                } catch (Exception e26) {
                    e26.printStackTrace();
                }
                break;
            // Like 20101, 20310 has no parser case, so the listener gets the original text.
            case 20310:
                try {
                    listener.onWarningText((String) data);
                } catch (Exception e27) {
                    e27.printStackTrace();
                }
                break;
            case 20330:
                try {
                    listener.onBatteryTestEnable((BatteryTestEnable) data);
                } catch (Exception e28) {
                    e28.printStackTrace();
                }
                break;
            case 20331:
                try {
                    listener.onBatteryModuleInfo((BatteryModuleInfo) data);
                } catch (Exception e29) {
                    e29.printStackTrace();
                }
                break;
            case 20332:
                try {
                    listener.onBatteryDataReceived((BatteryData) data);
                } catch (Exception e30) {
                    e30.printStackTrace();
                }
                break;
            case 30101:
                try {
                    listener.onDtcInfoItem((DtcInfoItem) data);
                } catch (Exception e31) {
                    e31.printStackTrace();
                }
                break;
            case 30102:
                try {
                    listener.onFileSelectorRequest((FileSelectorParam) data);
                } catch (Exception e32) {
                    e32.printStackTrace();
                }
                break;
            case 30103:
                try {
                    listener.onFaultCodeItem((FaultCodeItem) data);
                } catch (Exception e33) {
                    e33.printStackTrace();
                }
                break;
            case 30104:
                try {
                    listener.onFaultDtcItem((FaultDTCCodeItem) data);
                } catch (Exception e34) {
                    e34.printStackTrace();
                }
                break;
            case 30106:
                try {
                    listener.onComplainInfo((ComplainInfo) data);
                } catch (Exception e35) {
                    e35.printStackTrace();
                }
                break;
            case 30108:
                try {
                    // A List of SelectItemState when parsing worked; a json String fails the List
                    // cast and is caught.
                    listener.onSelectItemStates((List) data);
                } catch (Exception e36) {
                    e36.printStackTrace();
                }
                break;
            case 30109:
                try {
                    // A new SystemTopMessenger is made for each message and given status, the
                    // object that another instance's parseCallbackData returned in PayloadParser
                    // (or the raw json on failure), and the listener; anything it throws is caught
                    // here.
                    new SystemTopMessenger().dispatchCallback(status, data, listener);
                } catch (Exception e37) {
                    e37.printStackTrace();
                }
                break;
            case 30110:
                try {
                    new HealthCommandHandler().dispatchCallback(status, data, listener);
                } catch (Exception e38) {
                    e38.printStackTrace();
                }
                break;
            case 30111:
                try {
                    new DpfCommandHandler().dispatchCallback(status, data, listener);
                } catch (Exception e39) {
                    e39.printStackTrace();
                }
                break;
            // The five text ids from 40001 to 41002 have no parser case, so each listener method
            // receives the raw message string.
            case 40001:
                try {
                    listener.onTextNotice((String) data);
                } catch (Exception e40) {
                    e40.printStackTrace();
                }
                break;
            case 40003:
                try {
                    listener.onErrorMessage((String) data);
                } catch (Exception e41) {
                    e41.printStackTrace();
                }
                break;
            case 40005:
                try {
                    listener.onNoticeText((String) data);
                } catch (Exception e42) {
                    e42.printStackTrace();
                }
                break;
            case 41001:
                try {
                    listener.onMessage((String) data);
                } catch (Exception e43) {
                    e43.printStackTrace();
                }
                break;
            case 41002:
                try {
                    listener.onStatusText((String) data);
                } catch (Exception e44) {
                    e44.printStackTrace();
                }
                break;
            case 50001:
                try {
                    // Ids 50001 to 50003 mirror the 30109 to 30111 pattern, with a fresh handler
                    // instance per message and status chosen inside the handler.
                    new SystemCommandHandler().dispatchCallback(status, data, listener);
                } catch (Exception e45) {
                    e45.printStackTrace();
                }
                break;
            case 50002:
                try {
                    new StreamCommandHandler().dispatchCallback(status, data, listener);
                } catch (Exception e46) {
                    e46.printStackTrace();
                }
                break;
            case 50003:
                try {
                    new BatteryCommandHandler().dispatchCallback(status, data, listener);
                } catch (Exception e47) {
                    e47.printStackTrace();
                }
                break;
            // Any id without a case, such as 30105 or 40002, ends here with no listener call and
            // no log.
            default:
                break;
        }
    }
}
