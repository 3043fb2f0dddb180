/*
 * A VciInfo subclass for the style "KeyVci" that returns constants: style id 2, bin id "145" and
 * child id 9. Its bin head and path come from getters declared final, so subclasses cannot replace
 * them.
 */
package com.welrorel.vcilink.vcimanager.vciinfo;

import com.welrorel.vcilink.vcimanager.VciInfo;
import com.welrorel.vcilink.vcimanager.VersionConfig;

@VersionConfig.VersionRule(defineByJudgeMode = true, judgeMode = 0x45, verMode = "99")
public class KeyVci extends VciInfo {

    @Override
    public String getVciStyleName() {
        return "KeyVci";
    }

    @Override
    public int vciStyleId() {
        return 2;
    }

    @Override
    public final String getBinFileHead() {
        return "FCARBIN IMMOSAVR";
    }

    @Override
    public final String getAssertBinName() {
        return "vcibin/_key.bin";
    }

    @Override
    public final String getBinId() {
        return "145";
    }

    @Override
    public int getOssUpgradeChildId(){
        return 9;
    }
}
