/*
 * A VciInfo subclass for "UreaVci" that returns constants: style id 7, bin id "151" and child id
 * 7, with its three string getters final.
 */
package com.welrorel.vcilink.vcimanager.vciinfo;

import com.welrorel.vcilink.vcimanager.VciInfo;
import com.welrorel.vcilink.vcimanager.VersionConfig;

/**
 * judgeMode 0x05 is 5. Like NormalVci and SerialVci, this rule uses verModeHeader rather than
 * verMode.
 */
@VersionConfig.VersionRule(defineByJudgeMode = true, judgeMode = 0x05, verModeHeader = "1")
public class UreaVci extends VciInfo {

    @Override
    public String getVciStyleName() {
        return "UreaVci";
    }

    @Override
    public int vciStyleId() {
        return 7;
    }


    @Override
    public final String getBinFileHead() {
        return "UREABIN SCRSTM32";
    }

    @Override
    public final String getAssertBinName() {
        return "vcibin/_urea.bin";
    }

    @Override
    public final String getBinId() {
        return "151";
    }

    @Override
    public int getOssUpgradeChildId(){
        return 7;
    }
}
