/*
 * A VciInfo subclass for the style "HDPROIII" that returns constants and carries a rule with
 * defineByJudgeMode true, judgeMode 0x48 and verMode "F5". Its bin head and bin id "169" match
 * SZ_TB701_5, and its three string getters are final.
 */
package com.welrorel.vcilink.vcimanager.vciinfo;

import com.welrorel.vcilink.vcimanager.VciInfo;
import com.welrorel.vcilink.vcimanager.VersionConfig;

@VersionConfig.VersionRule(defineByJudgeMode = true, judgeMode = 0x48, verMode = "F5")
public class HDPROIII extends VciInfo {

    @Override
    public String getVciStyleName() {
        return "HDPROIII";
    }

    @Override
    public int vciStyleId() {
        return 12;
    }

    @Override
    public final String getBinFileHead() {
        return "HDPRO VCISTM32";
    }

    @Override
    public final String getAssertBinName() {
        return "vcibin/_hdpro3.bin";
    }

    @Override
    public final String getBinId() {
        return "169";
    }

    @Override
    public int getOssUpgradeChildId(){
        return 12;
    }
}
