/*
 * Turns a DPF message's JSON body into a typed object, then hands that object to the
 * SystemTopCallback method for its sub-id. Callers run parseCallbackData first and pass its
 * result, with the same sub-id, to dispatchCallback. Each dispatch case casts to exactly the class
 * its parse case produced.
 */
package app.diag.dispatch;

import com.alibaba.fastjson.JSON;
import com.jaltanex.adiagservice.data.DPFSystemScanFaultCodeItem;
import com.jaltanex.adiagservice.data.DpfClearCodeTips;
import com.jaltanex.adiagservice.data.DpfInfo;
import com.jaltanex.adiagservice.data.DpfResult;

/**
 * DPF messages (id 30111), by sub-id: 1 DPF info, 2 updated info, 3 result, 4 result while
 * loading, 5 received result, 6 result summary, 7 updated result, 8 a fault code of the system scan,
 * 9 clear-code tips.
 */
class DpfCommandHandler {

    /**
     * Sub-ids 3 to 7 share DpfResult, and an unknown sub-id yields null instead of an error. For
     * example, sub-id 4 gives a DpfResult that dispatch then routes to onDpfResultLoading.
     */
    Object parseCallbackData(int subId, String json) {
        switch (subId) {
            case 1:
            case 2:
                return JSON.parseObject(json, DpfInfo.class);
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
                return JSON.parseObject(json, DpfResult.class);
            case 8:
                return JSON.parseObject(json, DPFSystemScanFaultCodeItem.class);
            case 9:
                return JSON.parseObject(json, DpfClearCodeTips.class);
            default:
                return null;
        }
    }

    /**
     * Data of the wrong class for subId throws ClassCastException. Null data passes every cast, so
     * the callback receives null.
     */
    void dispatchCallback(int subId, Object data, SystemTopCallback cb) {
        switch (subId) {
            case 1: cb.onDpfInfo((DpfInfo) data); break;
            case 2: cb.onDpfInfoUpdated((DpfInfo) data); break;
            case 3: cb.onDpfResult((DpfResult) data); break;
            case 4: cb.onDpfResultLoading((DpfResult) data); break;
            case 5: cb.onDpfResultReceived((DpfResult) data); break;
            case 6: cb.onDpfResultSummary((DpfResult) data); break;
            case 7: cb.onDpfResultUpdated((DpfResult) data); break;
            case 8: cb.onDpfScanFaultCode((DPFSystemScanFaultCodeItem) data); break;
            case 9: cb.onDpfClearTips((DpfClearCodeTips) data); break;
            default: break;
        }
    }
}
