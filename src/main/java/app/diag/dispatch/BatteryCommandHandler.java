package app.diag.dispatch;

import com.alibaba.fastjson.JSON;
import com.jaltanex.adiagservice.data.DpfInfo;
import com.jaltanex.adiagservice.data.DpfResult;

/**
 * The DPF reset's answers (id 50003, sent by the regeneration screen with sub 1 check, 3 reset,
 * 4 leave), by sub-id: 1 a checked item, 2 the check's result, 3 the reset's (or leaving's) result.
 */
class BatteryCommandHandler {

    Object parseCallbackData(int subId, String json) {
        switch (subId) {
            case 1:
                return JSON.parseObject(json, DpfInfo.class);
            case 2:
            case 3:
                return JSON.parseObject(json, DpfResult.class);
            default:
                return null;
        }
    }

    void dispatchCallback(int subId, Object data, SystemTopCallback cb) {
        switch (subId) {
            case 1: cb.onDpfInfoUpdated((DpfInfo) data); break;
            case 2: cb.onDpfResultUpdated((DpfResult) data); break;
            case 3: cb.onDpfResultLoading((DpfResult) data); break;
            default: break;
        }
    }
}
