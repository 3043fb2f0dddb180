/*
 * A VciInfo subclass for "PumpVci" that returns constants, with bin id "93", child id 6 and its
 * three string getters final.
 */
package com.welrorel.vcilink.vcimanager.vciinfo;

import com.welrorel.vcilink.vcimanager.VciInfo;
import com.welrorel.vcilink.vcimanager.VersionConfig;

/**
 * The cast turns 0xC7 (199, above the byte maximum of 127) into -57, so the rule holds -57, not
 * 199.
 */
@VersionConfig.VersionRule(defineByJudgeMode = true, judgeMode = (byte) 0xC7)
public class PumpVci extends VciInfo {

    @Override
    public String getVciStyleName() {
        return "PumpVci";
    }

    @Override
    public int vciStyleId() {
        return 6;
    }

    @Override
    public final String getBinFileHead() {
        return "FCARBIN SCRSTM32";
    }

    @Override
    public final String getAssertBinName() {
        return "vcibin/_pump.bin";
    }

    @Override
    public final String getBinId() {
        return "93";
    }

    @Override
    public int getOssUpgradeChildId(){
        return 6;
    }
}
