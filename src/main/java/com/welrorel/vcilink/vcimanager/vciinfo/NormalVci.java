/*
 * A VciInfo subclass for "NormalVci" that returns constants, including bin id "69" and child id 3,
 * with its three string getters final.
 */
package com.welrorel.vcilink.vcimanager.vciinfo;

import com.welrorel.vcilink.vcimanager.VciInfo;
import com.welrorel.vcilink.vcimanager.VersionConfig;

/**
 * judgeMode 0x0001 is simply 1. This rule gives verModeHeader "6" instead of a verMode.
 */
@VersionConfig.VersionRule(defineByJudgeMode = true, judgeMode = 0x0001, verModeHeader = "6")
public class NormalVci extends VciInfo {

    @Override
    public String getVciStyleName() {
        return "NormalVci";
    }

    @Override
    public int vciStyleId() {
        return 4;
    }

    @Override
    public final String getBinFileHead() {
        return "FCARBIN F6SP1768";
    }

    @Override
    public final String getAssertBinName() {
        return "vcibin/_f6hard.bin";
    }

    @Override
    public final String getBinId() {
        return "69";
    }

    @Override
    public int getOssUpgradeChildId(){
        return 3;
    }
}
