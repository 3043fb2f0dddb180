/*
 * Pairs a UIDtcInfoItem with a JSON string; the setters return this for chaining and nothing here
 * parses the string or checks that it matches the item.
 */
package com.jaltanex.adiagservice.data;

import java.io.Serializable;

public class FaultDTCCodeItem implements Serializable {
    private UIDtcInfoItem infoItem;
    private String json;

    public UIDtcInfoItem getInfoItem() {
        return infoItem;
    }

    public String getJson() {
        return json;
    }

    public FaultDTCCodeItem setInfoItem(UIDtcInfoItem infoItem) {
        this.infoItem = infoItem;
        return this;
    }

    public FaultDTCCodeItem setJson(String json) {
        this.json = json;
        return this;
    }
}
