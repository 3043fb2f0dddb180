package app.diag.dispatch;

import com.alibaba.fastjson.JSON;
import com.jaltanex.adiagservice.data.DPFSystemScanFaultCodeItem;
import com.jaltanex.adiagservice.data.DpfClearCodeTips;
import com.jaltanex.adiagservice.data.DpfInfo;
import com.jaltanex.adiagservice.data.DpfResult;

/**
 * The DPF system scan's answers (id 50002, sent by the regeneration screen with sub 1 start, 3 scan,
 * 5 leave, 7 clear codes), by sub-id: 1 a condition of the start, 2 the start's result, 3 a fault
 * code found, 4 the scan's (or leaving's) result, 7 the clearing's tips, 8 the clearing's result.
 */
class StreamCommandHandler {

    Object parseCallbackData(int subId, String json) {
        switch (subId) {
            case 1:
                return JSON.parseObject(json, DpfInfo.class);
            case 2:
            case 4:
            case 8:
                return JSON.parseObject(json, DpfResult.class);
            case 3:
                return JSON.parseObject(json, DPFSystemScanFaultCodeItem.class);
            case 7:
                return JSON.parseObject(json, DpfClearCodeTips.class);
            default:
                return null;
        }
    }

    void dispatchCallback(int subId, Object data, SystemTopCallback cb) {
        switch (subId) {
            case 1: cb.onDpfInfo((DpfInfo) data); break;
            case 2: cb.onDpfResult((DpfResult) data); break;
            case 3: cb.onDpfScanFaultCode((DPFSystemScanFaultCodeItem) data); break;
            case 4: cb.onDpfResultReceived((DpfResult) data); break;
            case 7: cb.onDpfClearTips((DpfClearCodeTips) data); break;
            case 8: cb.onDpfResultSummary((DpfResult) data); break;
            default: break;
        }
    }
}
