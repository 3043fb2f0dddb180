/*
 * Describes the FM120 style, whose rule sets defineByJudgeMode with judgeMode 0x58 and verMode 08.
 * It has style id 201 and OSS child id 11, and final methods fix its bin asset, bin id 171 and
 * head text.
 */
package com.welrorel.vcilink.vcimanager.vciinfo;

import com.welrorel.vcilink.vcimanager.VciInfo;
import com.welrorel.vcilink.vcimanager.VersionConfig;

@VersionConfig.VersionRule(defineByJudgeMode = true, judgeMode = 0x58, verMode = "08")
public class FM120 extends VciInfo{
    @Override
    public int vciStyleId() {
        return 201;
    }

    @Override
    public String getVciStyleName() {
        return "FM120";
    }

    @Override
    public int getOssUpgradeChildId() {
        return 11;
    }

    @Override
    public final String getAssertBinName() {
        return "vcibin/_fm120.bin";
    }

    @Override
    public final String getBinId() {
        return "171";
    }

    @Override
    public final String getBinFileHead() {
        return "FM120 VCISTM32";
    }
}
