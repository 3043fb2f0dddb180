/*
 * A VciInfo subclass for "ZD719" that returns constants: fobdStyle true, needPairBt false,
 * fwVersionReadable true and child ids 35 and 38. Its three final string getters all return empty
 * strings.
 */
package com.welrorel.vcilink.vcimanager.vciinfo;

import com.welrorel.vcilink.vcimanager.VciInfo;
import com.welrorel.vcilink.vcimanager.VersionConfig;

@VersionConfig.VersionRule(verMode = "31")
public class ZD719 extends VciInfo {

    @Override
    public String getVciStyleName() {
        return "ZD719";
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
        return 27;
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
     * This class uses 35 here and 38 from getFwUpgradeChildId. ZD818 uses 34 and 37, which are
     * also three apart.
     */
    @Override
    public int getOssUpgradeChildId(){
        return 35;
    }

    @Override
    public boolean fwVersionReadable() {
        return true;
    }

    @Override
    public int getFwUpgradeChildId() {
        return 38;
    }
}
