/*
 * A VciInfo subclass for "SerialVci" that returns constants, with bin id "107", child id 10 and
 * final string getters. Only this class here overrides getUpdateResetWaitingTime.
 */
package com.welrorel.vcilink.vcimanager.vciinfo;

import com.welrorel.vcilink.vcimanager.VciInfo;
import com.welrorel.vcilink.vcimanager.VersionConfig;

/**
 * (byte) 0xAA turns 170, which is above the byte maximum of 127, into -86, the value the rule
 * actually holds.
 */
@VersionConfig.VersionRule(defineByJudgeMode = true, judgeMode = (byte) 0xAA, verModeHeader = "8")
public class SerialVci extends VciInfo {

    @Override
    public String getVciStyleName() {
        return "SerialVci";
    }

    @Override
    public int vciStyleId() {
        return 8;
    }

    @Override
    public final String getBinFileHead() {
        return "FCARBIN F8SP1768";
    }

    @Override
    public final String getAssertBinName() {
        return "vcibin/_f8hard.bin";
    }

    @Override
    public final String getBinId() {
        return "107";
    }

    @Override
    public int getOssUpgradeChildId(){
        return 10;
    }

    @Override
    public int getUpdateResetWaitingTime() {
        return 1000;
    }
}
