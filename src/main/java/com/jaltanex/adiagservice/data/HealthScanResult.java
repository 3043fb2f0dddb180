/*
 * Holds the outcome of a health scan: an int error code and the per-system results, which JSON
 * maps from the key system. isSuccess depends on error alone.
 */
package com.jaltanex.adiagservice.data;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

public class HealthScanResult implements Serializable {
    /**
     * Defaults to 0, so a freshly built result reports success until setError is called.
     */
    private int error;//int
    @JSONField(name = "system")
    private List<HealthScanSystem> systemList;

    public int getError() {
        return error;
    }

    public List<HealthScanSystem> getSystemList() {
        return systemList;
    }

    /**
     * True when error is 0, even if systemList is null or empty.
     */
    public boolean isSuccess() {
        return error == 0;
    }

    public HealthScanResult setError(int error) {
        this.error = error;
        return this;
    }

    public HealthScanResult setSystemList(List<HealthScanSystem> systemList) {
        this.systemList = systemList;
        return this;
    }

    @Override
    public String toString() {
        return "\n" +
                "    HealthScanResult{\n" +
                "        error=" + error + "\n" +
                "        systemList=" + systemList + "\n" +
                "    }HealthScanResult\n";
    }
}
