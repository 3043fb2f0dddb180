/*
 * Turns a JSON string from the diagnostic service into a typed object chosen by its numeric
 * message id, so ResultDispatcher can give its listener a ready object. parseByType switches on
 * msgId: most ids map to a single fastjson parseObject or parseArray call, id 20102 also goes
 * through convertRelocation, and ids 30109 to 30111 and 50001 to 50003 hand the work to a command
 * handler that also gets subId. An exception inside a case is printed and the untouched json
 * string is returned instead, and json is also returned for any id with no case. The result's
 * runtime type therefore depends both on the id and on whether parsing worked.
 */
package app.diag.dispatch;

import com.alibaba.fastjson.JSON;
import com.jaltanex.adiagservice.data.BaseInfo;
import com.jaltanex.adiagservice.data.ComplainInfo;
import com.jaltanex.adiagservice.data.DiagModeItem;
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
import com.jaltanex.adiagservice.data.Relocation;
import com.jaltanex.adiagservice.data.RelocationEcu;
import com.jaltanex.adiagservice.data.RelocationEcuItem;
import com.jaltanex.adiagservice.data.RelocationErr;
import com.jaltanex.adiagservice.data.ScanProgress;
import com.jaltanex.adiagservice.data.SelectItemState;
import com.jaltanex.adiagservice.data.StreamInfo;
import com.jaltanex.adiagservice.data.SystemInfo;
import com.jaltanex.diag.data.batry_test.BatteryData;
import com.jaltanex.diag.data.batry_test.BatteryModuleInfo;
import com.jaltanex.diag.data.batry_test.BatteryTestEnable;

import java.util.ArrayList;

/**
 * Package-private, so only classes in app.diag.dispatch, such as ResultDispatcher, can create one;
 * it has no fields, so one instance can serve every call.
 */
class PayloadParser {

    /**
     * Reshapes a parsed Relocation into the RelocationEcu form that id 20106 already parses into
     * directly, so ResultDispatcher can send both ids to onEcuRelocated with one cast. Null input
     * gives null; the type is copied across; the target is set only when present and non-empty;
     * each id in targetList becomes its own item in order. Example: target "A" with targetList
     * ["B", "C"] gives a target item A and a list holding items B then C.
     */
    private RelocationEcu convertRelocation(Relocation relocation) {
        if (relocation == null) {
            return null;
        }
        RelocationEcu info = new RelocationEcu();
        info.setType(relocation.getType());
        // An empty target string is handled like a missing one, so the result's target stays unset
        // instead of holding an item with an empty id.
        if (relocation.getTarget() != null && !relocation.getTarget().isEmpty()) {
            info.setTarget(new RelocationEcuItem().setId(relocation.getTarget()));
        }
        // A null targetList leaves the result's list unset, while an empty one yields a new empty
        // list; duplicate ids each get their own item.
        if (relocation.getTargetList() != null) {
            info.setTargetList(new ArrayList<>());
            for (String id : relocation.getTargetList()) {
                info.getTargetList().add(new RelocationEcuItem().setId(id));
            }
        }
        return info;
    }

    /**
     * msgId selects the target type, and subId is read only by the six cases that hand off to a
     * command handler. The return value may be a model object, a List from parseArray, the
     * diag_mode value for 20002, or the original json String on failure or for an unknown id.
     * Example: id 10005 with valid JSON gives a ScanProgress; with malformed JSON the stack trace
     * is printed and the json String comes back, which ResultDispatcher's ScanProgress cast then
     * rejects inside its own catch.
     */
    Object parseByType(int msgId, int subId, String json) {
        switch (msgId) {
            case 10005:
                try {
                    return JSON.parseObject(json, ScanProgress.class);
                } catch (Exception e) {
                    e.printStackTrace();
                    return json;
                }
            case 10006:
                try {
                    // Uses SystemInfo's own parseFromJson rather than fastjson directly; anything
                    // it throws still falls back to the raw json, as in every other case.
                    return SystemInfo.parseFromJson(json);
                } catch (Exception e) {
                    e.printStackTrace();
                    return json;
                }
            case 10008:
                try {
                    return JSON.parseObject(json, EndInfo.class);
                } catch (Exception e) {
                    e.printStackTrace();
                    return json;
                }
            // Ids 20001 and 20003 both parse to StreamInfo here; ResultDispatcher still tells them
            // apart by id, sending one to onStreamData and the other to onStreamUpdate.
            case 20001:
            case 20003:
                try {
                    return JSON.parseObject(json, StreamInfo.class);
                } catch (Exception e) {
                    e.printStackTrace();
                    return json;
                }
            case 20002:
                try {
                    // Parses a whole DiagModeItem only to return its diag_mode, which
                    // ResultDispatcher later casts to Integer; if parsing yields null, the getter
                    // call throws NullPointerException and the catch returns the json text
                    // instead.
                    return JSON.parseObject(json, DiagModeItem.class).getDiag_mode();
                } catch (Exception e) {
                    e.printStackTrace();
                    return json;
                }
            case 20102:
                try {
                    // The conversion sits inside the try, so an exception in it also falls back to
                    // the raw json.
                    return convertRelocation(JSON.parseObject(json, Relocation.class));
                } catch (Exception e) {
                    e.printStackTrace();
                    return json;
                }
            case 20103:
                try {
                    return JSON.parseObject(json, LocatedEcu.class);
                } catch (Exception e) {
                    e.printStackTrace();
                    return json;
                }
            case 20105:
                try {
                    return JSON.parseObject(json, RelocationErr.class);
                } catch (Exception e) {
                    e.printStackTrace();
                    return json;
                }
            // Unlike 20102, this id already arrives in the RelocationEcu shape and is parsed into
            // it with no conversion.
            case 20106:
                try {
                    return JSON.parseObject(json, RelocationEcu.class);
                } catch (Exception e) {
                    e.printStackTrace();
                    return json;
                }
            case 20107:
                try {
                    return JSON.parseObject(json, LocatedEcuScanResult.class);
                } catch (Exception e) {
                    e.printStackTrace();
                    return json;
                }
            case 20202:
                try {
                    return JSON.parseObject(json, HealthScanProgress.class);
                } catch (Exception e) {
                    e.printStackTrace();
                    return json;
                }
            case 20203:
                try {
                    return JSON.parseObject(json, HealthScanSystem.class);
                } catch (Exception e) {
                    e.printStackTrace();
                    return json;
                }
            case 20204:
                try {
                    return JSON.parseObject(json, HealthScanResult.class);
                } catch (Exception e) {
                    e.printStackTrace();
                    return json;
                }
            case 20302:
            case 20307:
                try {
                    return JSON.parseObject(json, DpfInfo.class);
                } catch (Exception e) {
                    e.printStackTrace();
                    return json;
                }
            // Three ids share DpfResult; only the id, which ResultDispatcher keeps in arg1, tells
            // the results apart later.
            case 20303:
            case 20304:
            case 20308:
                try {
                    return JSON.parseObject(json, DpfResult.class);
                } catch (Exception e) {
                    e.printStackTrace();
                    return json;
                }
            case 20306:
                try {
                    // parseArray returns a List of BaseInfo, which ResultDispatcher forwards as a
                    // raw List.
                    return JSON.parseArray(json, BaseInfo.class);
                } catch (Exception e) {
                    e.printStackTrace();
                    return json;
                }
            case 20330:
                try {
                    return JSON.parseObject(json, BatteryTestEnable.class);
                } catch (Exception e) {
                    e.printStackTrace();
                    return json;
                }
            case 20331:
                try {
                    return JSON.parseObject(json, BatteryModuleInfo.class);
                } catch (Exception e) {
                    e.printStackTrace();
                    return json;
                }
            case 20332:
                try {
                    return JSON.parseObject(json, BatteryData.class);
                } catch (Exception e) {
                    e.printStackTrace();
                    return json;
                }
            case 30101:
                try {
                    return JSON.parseObject(json, DtcInfoItem.class);
                } catch (Exception e) {
                    e.printStackTrace();
                    return json;
                }
            case 30102:
                try {
                    return JSON.parseObject(json, FileSelectorParam.class);
                } catch (Exception e) {
                    e.printStackTrace();
                    return json;
                }
            case 30103:
                try {
                    return JSON.parseObject(json, FaultCodeItem.class);
                } catch (Exception e) {
                    e.printStackTrace();
                    return json;
                }
            case 30104:
                try {
                    return JSON.parseObject(json, FaultDTCCodeItem.class);
                } catch (Exception e) {
                    e.printStackTrace();
                    return json;
                }
            case 30106:
                try {
                    return JSON.parseObject(json, ComplainInfo.class);
                } catch (Exception e) {
                    e.printStackTrace();
                    return json;
                }
            case 30108:
                try {
                    // Returns a List of SelectItemState for onSelectItemStates; a JSON object
                    // where an array is expected makes parseArray throw, and the raw json comes
                    // back.
                    return JSON.parseArray(json, SelectItemState.class);
                } catch (Exception e) {
                    e.printStackTrace();
                    return json;
                }
            case 30109:
                try {
                    // A new SystemTopMessenger is built for this call and given subId, which is
                    // the status value from ResultDispatcher.postMessage; a second instance later
                    // dispatches the result with that same status.
                    return new SystemTopMessenger().parseCallbackData(subId, json);
                } catch (Exception e) {
                    e.printStackTrace();
                    return json;
                }
            case 30110:
                try {
                    return new HealthCommandHandler().parseCallbackData(subId, json);
                } catch (Exception e) {
                    e.printStackTrace();
                    return json;
                }
            case 30111:
                try {
                    return new DpfCommandHandler().parseCallbackData(subId, json);
                } catch (Exception e) {
                    e.printStackTrace();
                    return json;
                }
            case 50001:
                try {
                    // Ids 50001 to 50003 follow the same pattern as 30109 to 30111: a fresh
                    // handler parses here with subId and another instance dispatches in
                    // ResultDispatcher.
                    return new SystemCommandHandler().parseCallbackData(subId, json);
                } catch (Exception e) {
                    e.printStackTrace();
                    return json;
                }
            case 50002:
                try {
                    return new StreamCommandHandler().parseCallbackData(subId, json);
                } catch (Exception e) {
                    e.printStackTrace();
                    return json;
                }
            case 50003:
                try {
                    return new BatteryCommandHandler().parseCallbackData(subId, json);
                } catch (Exception e) {
                    e.printStackTrace();
                    return json;
                }
            // Ids with no case return the json unchanged; ResultDispatcher relies on this for the
            // text ids 20101, 20310, 40001, 40003, 40005, 41001 and 41002, which it casts straight
            // to String.
            default:
                return json;
        }
    }
}
