package app.diag.dispatch;

import com.alibaba.fastjson.JSON;
import com.jaltanex.adiagservice.data.StreamInfo;

/**
 * Data-stream messages (id 50002), by sub-id: 1 the stream's items, 2 their new values.
 */
class StreamCommandHandler {

    Object parseCallbackData(int subId, String json) {
        return subId == 1 || subId == 2 ? JSON.parseObject(json, StreamInfo.class) : null;
    }

    void dispatchCallback(int subId, Object data, SystemTopCallback cb) {
        switch (subId) {
            case 1: cb.onStreamData((StreamInfo) data); break;
            case 2: cb.onStreamUpdate((StreamInfo) data); break;
            default: break;
        }
    }
}
