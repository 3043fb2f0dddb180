/*
 * Parses a health-scan message by sub-id and forwards it to SystemTopCallback; both steps must be
 * given the same sub-id.
 */
package app.diag.dispatch;

import com.alibaba.fastjson.JSON;
import com.jaltanex.adiagservice.data.HealthScanProgress;
import com.jaltanex.adiagservice.data.HealthScanResult;
import com.jaltanex.adiagservice.data.HealthScanSystem;

/**
 * Health-scan messages (id 30110), by sub-id: 1 start, 2 progress, 3 a scanned system, 4 the
 * result, 5 stopped, 6 aborted.
 */
class HealthCommandHandler {

    /**
     * Sub-ids 1, 5 and 6 return null here. Their callbacks take no argument, so dispatch never
     * reads the null.
     */
    Object parseCallbackData(int subId, String json) {
        switch (subId) {
            case 2:
                return JSON.parseObject(json, HealthScanProgress.class);
            case 3:
                return JSON.parseObject(json, HealthScanSystem.class);
            case 4:
                return JSON.parseObject(json, HealthScanResult.class);
            default:
                return null;
        }
    }

    /**
     * Sub-ids outside 1 to 6 are dropped without any callback.
     */
    void dispatchCallback(int subId, Object data, SystemTopCallback cb) {
        switch (subId) {
            case 1: cb.onStart(); break;
            case 2: cb.onHealthScanProgress((HealthScanProgress) data); break;
            case 3: cb.onHealthScanSystem((HealthScanSystem) data); break;
            case 4: cb.onHealthScanResult((HealthScanResult) data); break;
            case 5: cb.onStopped(); break;
            case 6: cb.onAbort(); break;
            default: break;
        }
    }
}
