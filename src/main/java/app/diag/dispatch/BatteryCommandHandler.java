package app.diag.dispatch;

import com.alibaba.fastjson.JSON;
import com.jaltanex.diag.data.batry_test.BatteryData;
import com.jaltanex.diag.data.batry_test.BatteryModuleInfo;
import com.jaltanex.diag.data.batry_test.BatteryTestEnable;

/**
 * Battery-test messages (id 50003), by sub-id: 1 whether the test can run, 2 the module's info,
 * 3 the measured data.
 */
class BatteryCommandHandler {

    Object parseCallbackData(int subId, String json) {
        switch (subId) {
            case 1:
                return JSON.parseObject(json, BatteryTestEnable.class);
            case 2:
                return JSON.parseObject(json, BatteryModuleInfo.class);
            case 3:
                return JSON.parseObject(json, BatteryData.class);
            default:
                return null;
        }
    }

    void dispatchCallback(int subId, Object data, SystemTopCallback cb) {
        switch (subId) {
            case 1: cb.onBatteryTestEnable((BatteryTestEnable) data); break;
            case 2: cb.onBatteryModuleInfo((BatteryModuleInfo) data); break;
            case 3: cb.onBatteryDataReceived((BatteryData) data); break;
            default: break;
        }
    }
}
