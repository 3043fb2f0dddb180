/*
 * Serializable wrapper that ties an index and a message to a list of adiagjni DtcInfo records, the
 * report-side type that DtcInfo.toReportInfo produces. Setters return the instance for chaining.
 */
package com.jaltanex.adiagservice.data;

import java.io.Serializable;
import java.util.List;

public class DtcInfoItem implements Serializable {
    private int index;
    private String msg;
    /**
     * Holds the adiagjni DtcInfo, not the service-package DtcInfo with the same simple name; it is
     * null until set.
     */
    private List<com.jaltanex.adiagjni.data.DtcInfo> dtcInfoList;

    public List<com.jaltanex.adiagjni.data.DtcInfo> getDtcInfoList() {
        return dtcInfoList;
    }

    public int getIndex() {
        return index;
    }

    public String getMsg() {
        return msg;
    }

    public DtcInfoItem setDtcInfoList(List<com.jaltanex.adiagjni.data.DtcInfo> dtcInfoList) {
        this.dtcInfoList = dtcInfoList;
        return this;
    }

    public DtcInfoItem setIndex(int index) {
        this.index = index;
        return this;
    }

    public DtcInfoItem setMsg(String msg) {
        this.msg = msg;
        return this;
    }

    @Override
    public String toString() {
        return "\n    DtcInfoItem{" +
                "\n        index=" + index + 
                "\n        msg=\"" + msg + "\"" + 
                "\n        dtcInfoList=" + dtcInfoList +
                "\n    }DtcInfoItem\n";
    }
}
