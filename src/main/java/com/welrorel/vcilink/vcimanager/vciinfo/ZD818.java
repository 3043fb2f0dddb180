/*
 * A VciInfo subclass for "ZD818", tagged with verMode "30", that returns constants. Its overrides
 * match ZD719 except for the name, verMode, style id 28 and the two child ids 34 and 37.
 */
package com.welrorel.vcilink.vcimanager.vciinfo;

import com.welrorel.vcilink.vcimanager.VciInfo;
import com.welrorel.vcilink.vcimanager.VersionConfig;

@VersionConfig.VersionRule(verMode = "30")
public class ZD818 extends VciInfo {

    @Override
    public String getVciStyleName() {
        return "ZD818";
    }

    /**
     * This getter and the other two string getters are final, so a subclass cannot replace them.
     */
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
        return 28;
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

    @Override
    public int getOssUpgradeChildId(){
        return 34;
    }

    @Override
    public boolean fwVersionReadable() {
        return true;
    }

    @Override
    public int getFwUpgradeChildId() {
        return 37;
    }
}
