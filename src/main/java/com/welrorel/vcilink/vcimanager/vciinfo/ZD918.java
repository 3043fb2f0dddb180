/*
 * A VciInfo subclass for "ZD918", tagged with verMode "0D", that returns constants: style id 22,
 * child id 26, fobdStyle true and needPairBt false, with three final string getters.
 */
package com.welrorel.vcilink.vcimanager.vciinfo;

import com.welrorel.vcilink.vcimanager.VciInfo;
import com.welrorel.vcilink.vcimanager.VersionConfig;

@VersionConfig.VersionRule(verMode = "0D")
public class ZD918 extends VciInfo {

    @Override
    public String getVciStyleName() {
        return "ZD918";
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
        return 22;
    }

    @Override
    public final String getAssertBinName() {
        return "vcibin/_zd918.bin";
    }

    /**
     * Unlike the other ZD classes, it does not override fwVersionReadable or getFwUpgradeChildId,
     * so both keep VciInfo's behaviour.
     */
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
        return 26;
    }
}
