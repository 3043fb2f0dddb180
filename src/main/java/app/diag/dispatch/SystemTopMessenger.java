package app.diag.dispatch;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.jaltanex.adiagservice.data.SystemInfo;
import com.jaltanex.adiagservice.data.SystemTopInfo;
import com.jaltanex.adiagservice.data.SystemTopParam;
import com.jaltanex.adiagservice.data.SystemTopProgress;
import com.jaltanex.adiagservice.data.SystemTopVehicleInfo;

import json.JsonHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * SystemTopMessenger — sends SystemTop app messages (type 30109) to the
 * connection and turns received message bodies into typed callbacks.
 */
public class SystemTopMessenger {

    // ── static message wrappers ──

    /** Code 5 — sends {@code {"ind":[ids...]}}, or a null body when there are no ids. */
    public static void reportIndexes(java.util.List<Integer> ids, VciConnection conn) {
        // A null or empty list sends a null body, not {"ind":[]}, so the receiver sees no body at
        // all.
        String body = null;
        if (ids != null && !ids.isEmpty()) {
            JSONObject o = new JSONObject();
            // Copying into a new list infers ArrayList<Object>, which the JSONArray constructor
            // needs because List<Integer> is not a List<Object>. Ids [3, 7] give {"ind":[3,7]}.
            o.put("ind", new JSONArray(new ArrayList<>(ids)));
            body = o.toJSONString();
        }
        conn.handleAppMsg(
            30109,
            5,
            body);
    }

    /** Code 11 — sends {@code {"ind":[ids...]}}, or a null body when there are no ids. */
    public static void reportIndexesCode11(java.util.List<Integer> ids, VciConnection conn) {
        // Same body rules as code 5: a null or empty list sends a null body. Only the message code
        // differs.
        String body = null;
        if (ids != null && !ids.isEmpty()) {
            JSONObject o = new JSONObject();
            o.put("ind", new JSONArray(new ArrayList<>(ids)));
            body = o.toJSONString();
        }
        conn.handleAppMsg(
            30109,
            11,
            body);
    }

    // 17 — no body
    public static void reportCode17(VciConnection conn) {
        conn.handleAppMsg(
            30109,
            17,
            null);
    }

    // 18 — no body
    public static void reportCode18(VciConnection conn) {
        conn.handleAppMsg(
            30109,
            18,
            null);
    }

    /**
     * Sends code 10 for mode 5 and code 16 for mode 11, with no body.
     *
     * @return false if the mode has no matching code
     */
    public static boolean reportModeState(int mode, VciConnection conn) {
        // Only modes 5 and 11 map to a code. Any other mode sends nothing and returns false, so
        // the caller can tell nothing went out.
        int code;
        switch (mode) {
            case 5:  code = 10; break; // 0x05
            case 11: code = 16; break; // 0x0b
            default: return false;
        }
        conn.handleAppMsg(
            30109, code, null);
        return true;
    }

    /**
     * Sends code 9 for mode 5 and code 15 for mode 11, with no body.
     *
     * @return false if the mode has no matching code
     */
    public static boolean reportStateAlt(int mode, VciConnection conn) {
        // Same mode rule as reportModeState, but it maps to codes 9 and 15 instead of 10 and 16.
        int code;
        switch (mode) {
            case 5:  code = 9;  break; // 0x05
            case 11: code = 15; break; // 0x0B
            default: return false;
        }
        conn.handleAppMsg(
            30109, code, null);
        return true;
    }

    /** Code 4 — sends {@code {"ind":index}}. */
    public static void reportIndicator(int code, VciConnection conn) {
        // The argument goes out under "ind", while the message code stays fixed at 4. Passing 2
        // sends {"ind":2}.
        JSONObject o = new JSONObject();
        o.put("ind", code);
        String body = o.toJSONString();
        conn.handleAppMsg(
            30109, 4, body);
    }

    // ── dispatch ────────────────────────────────────────────

    /**
     * Routes a parsed message payload to the matching callback.
     *
     * @param msgId   message code
     * @param data    payload produced by {@link #parseCallbackData(int, String)}
     * @param cb      SystemTop listener
     */
    @SuppressWarnings("unchecked")
    public void dispatchCallback(int msgId, Object data, SystemTopCallback cb) {
        // Each cast assumes data came from parseCallbackData with the same msgId. A payload from
        // another code throws ClassCastException, while a null payload passes every cast. Codes
        // with no case, including 7 and 13 that do parse, reach no callback.
        switch (msgId) {
            case 1:  cb.onSystemTopParamRequest((SystemTopParam) data); break;
            case 2:  cb.onVehicleInfoList((List<SystemTopVehicleInfo>) data); break;
            case 3:  cb.onSystemTopInfo((SystemTopInfo) data); break;
            case 6:  cb.onSystemTopProgressUpdate((SystemTopProgress) data); break;
            case 8:  cb.onSystemInfoReceived((SystemInfo) data); break;
            case 9:  cb.onFinished(); break;
            case 12: cb.onSystemTopProgressChanged((SystemTopProgress) data); break;
            case 14: cb.onSystemInfoLoaded((SystemInfo) data); break;
            case 15: cb.onDisconnect(); break;
            case 17: cb.onComplete(); break;
            case 18: cb.onClose(); break;
            default:
                // unhandled code — ignored
                break;
        }
    }

    // ── deserialization ──────────────

    /**
     * Parse the JSON body of a message into its typed payload.
     *
     * @return the parsed object, or null for codes without a payload
     */
    public Object parseCallbackData(int msgId, String body) {
        // The body goes to JsonHelper as received. Codes 9, 15, 17 and 18 return null here, and
        // dispatchCallback ignores their data.
        switch (msgId) {
            case 1:
                return JsonHelper.parseObject(body, SystemTopParam.class);
            case 2: {
                // The generic list type is kept by parseList's element class, and
                // dispatchCallback's unchecked cast depends on it.
                List<SystemTopVehicleInfo> list =
                    JsonHelper.parseList(body, SystemTopVehicleInfo.class);
                return list;
            }
            case 3: {
                return JsonHelper.parseObject(body, SystemTopInfo.class);
            }
            // Codes 6 and 12 share one payload type. Only the callback chosen in dispatchCallback
            // differs.
            case 6:
            case 12: {
                return JsonHelper.parseObject(body, SystemTopProgress.class);
            }
            // All four codes parse to SystemInfo. dispatchCallback has cases only for 8 and 14.
            case 7:
            case 8:
            case 13:
            case 14:
                return JsonHelper.parseObject(body, SystemInfo.class);
            default:
                return null;
        }
    }
}
