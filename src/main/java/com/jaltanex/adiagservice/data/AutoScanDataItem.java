/*
 * Holds one auto-scan entry: its position, id, text, value and list of report-side DTC records,
 * plus an optional override index.
 */
package com.jaltanex.adiagservice.data;

import java.io.Serializable;
import java.util.List;

public class AutoScanDataItem implements Serializable {
    public int index;
    public int id;
    public int classic = -1;
    /**
     * ind starts at -1, so getInd falls back to index until a non-negative ind is set, e.g. index
     * 4 with ind -1 gives 4, and with ind 0 gives 0.
     */
    public int ind = -1;
    public String text;
    public String value;
    public List<com.jaltanex.adiagjni.data.DtcInfo> dtcInfoList;

    public AutoScanDataItem(int index) {
        this.index = index;
    }

    public int getInd() {
        if (ind < 0) {
            return index;
        }
        return ind;
    }

    @Override
    public String toString() {
        return "Item{" +
                "index=" + index +
                "id=" + id +
                "text='" + text + '\'' +
                ", value='" + value + '\'' +
                ", dtcInfoList=" + dtcInfoList +
                '}';
    }
}
