/*
 * A VciInfo subclass for "ZD818P", tagged with verMode "34", whose constant overrides match ZD818
 * except for the name, verMode, style id 35 and child ids 46 and 45.
 */
package com.welrorel.vcilink.vcimanager.vciinfo;

import com.welrorel.vcilink.vcimanager.VciInfo;
import com.welrorel.vcilink.vcimanager.VersionConfig;

@VersionConfig.VersionRule(verMode = "34")
public class ZD818P extends VciInfo {

    @Override
    public String getVciStyleName() {
        return "ZD818P";
    }

    @Override
    public final String getBinFileHead() {
        return "";
    }

    @Override
    public final String getBinId() {
        return "";
    }

    @Override
    public int vciStyleId() {
        return 35;
    }

    @Override
    public final String getAssertBinName() {
        return "";
    }

    @Override
    public boolean fobdStyle() {
        return true;
    }

    @Override
    public boolean needPairBt() {
        return false;
    }

    /**
     * Here the OSS child id 46 is larger than the firmware child id 45, the reverse of ZD818's 34
     * and 37.
     */
    @Override
    public int getOssUpgradeChildId(){
        return 46;
    }

    @Override
    public boolean fwVersionReadable() {
        return true;
    }

    @Override
    public int getFwUpgradeChildId() {
        return 45;
    }
}
