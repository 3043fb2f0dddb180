/*
 * Decodes a system message's JSON by sub-id, then routes the decoded value to the
 * SystemTopCallback method for that sub-id. Parse and dispatch must use the same sub-id, because
 * each dispatch case casts to what its parse case returned.
 */
package app.diag.dispatch;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.jaltanex.adiagservice.data.ReleaseSTLConditionInfo;
import com.jaltanex.adiagservice.data.ReleaseSTLEnd;
import com.jaltanex.adiagservice.data.SystemInfo;

/**
 * System messages (id 50001), by sub-id: 1 a system's details, 2 a debug text, 3 a step result
 * {"index":n,...}, 4 a speed-limit release condition, 5 to 7 the release's end, finish and
 * completion.
 */
class SystemCommandHandler {

    Object parseCallbackData(int subId, String json) {
        switch (subId) {
            case 1:
                return JSON.parseObject(json, SystemInfo.class);
            // The debug text is passed on as the raw string, with no parsing.
            case 2:
                return json;
            // Kept as a generic JSONObject so dispatch can read index and still hand on the whole
            // object.
            case 3:
                return JSON.parseObject(json);
            case 4:
                return JSON.parseObject(json, ReleaseSTLConditionInfo.class);
            case 5:
            case 6:
            case 7:
                return JSON.parseObject(json, ReleaseSTLEnd.class);
            default:
                return null;
        }
    }

    void dispatchCallback(int subId, Object data, SystemTopCallback cb) {
        switch (subId) {
            case 1: cb.onSystemInfoDetail((SystemInfo) data); break;
            case 2: cb.onDebugMessage((String) data); break;
            // getIntValue gives 0 when index is absent. So {"ok":true} reaches onStepResult as
            // step 0, together with the full object.
            case 3: cb.onStepResult(((JSONObject) data).getIntValue("index"), data); break;
            case 4: cb.onReleaseConditionReport((ReleaseSTLConditionInfo) data); break;
            case 5: cb.onReleaseStlEnd((ReleaseSTLEnd) data); break;
            case 6: cb.onReleaseStlFinished((ReleaseSTLEnd) data); break;
            case 7: cb.onReleaseStlComplete((ReleaseSTLEnd) data); break;
            default: break;
        }
    }
}
