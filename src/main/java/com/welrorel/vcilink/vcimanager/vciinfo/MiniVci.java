/*
 * A VciInfo subclass for "MiniVci" that returns constants, with its three string getters final.
 */
package com.welrorel.vcilink.vcimanager.vciinfo;

import com.welrorel.vcilink.vcimanager.VciInfo;
import com.welrorel.vcilink.vcimanager.VersionConfig;

/**
 * verMode takes a braced array of four codes, so the attribute is array-typed. The single strings
 * given in other classes are Java's one-element shorthand for the same array.
 */
@VersionConfig.VersionRule(defineByJudgeMode = true, judgeMode = 0x4D, verMode = {"05", "06", "02", "03"})
public class MiniVci extends VciInfo {

    @Override
    public String getVciStyleName() {
        return "MiniVci";
    }

    @Override
    public int vciStyleId() {
        return 3;
    }

    @Override
    public final String getBinFileHead() {
        return "MINIBIN VCISTM32";
    }

    @Override
    public final String getAssertBinName() {
        return "vcibin/_mini.bin";
    }

    @Override
    public final String getBinId() {
        return "99";
    }

    @Override
    public int getOssUpgradeChildId(){
        return 2;
    }
}
