/*
 * Pairs a busiNum with a list of BatteryDataInfo entries. Setters return this, so calls can be
 * chained.
 */
package com.jaltanex.diag.data.batry_test;

import java.io.Serializable;
import java.util.List;

public class BatteryModuleInfo implements Serializable {
    /**
     * Stays null until setBaseInfo is called; toString then prints "null".
     */
    private List<BatteryDataInfo> baseInfo;
    private int busiNum;

    public List<BatteryDataInfo> getBaseInfo() {
        return baseInfo;
    }

    public int getBusiNum() {
        return busiNum;
    }

    public BatteryModuleInfo setBaseInfo(List<BatteryDataInfo> baseInfo) {
        // Keeps the caller's list reference, so later changes the caller makes to that list show
        // here too.
        this.baseInfo = baseInfo;
        return this;
    }

    public BatteryModuleInfo setBusiNum(int busiNum) {
        this.busiNum = busiNum;
        return this;
    }

    @Override
    public String toString() {
        return "\n" +
                "    BatteryModuleInfo{\n" +
                "        baseInfo=" + baseInfo + "\n" +
                "        busiNum=" + busiNum + "\n" +
                "    }BatteryModuleInfo\n";
    }
}
