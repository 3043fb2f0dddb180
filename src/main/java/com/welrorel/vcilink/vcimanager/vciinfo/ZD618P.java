/*
 * A VciInfo subclass for "ZD618P" that returns constants with the same flag set as ZD618
 * (fobdStyle true, needPairBt false, fwVersionReadable true). Only the name, ids, verMode and path
 * differ.
 */
package com.welrorel.vcilink.vcimanager.vciinfo;

import com.welrorel.vcilink.vcimanager.VciInfo;
import com.welrorel.vcilink.vcimanager.VersionConfig;

@VersionConfig.VersionRule(verMode = "36")
public class ZD618P extends VciInfo {

    @Override
    public String getVciStyleName() {
        return "ZD618P";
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
        return 37;
    }

    @Override
    public final String getAssertBinName() {
        return "vcibin/_zd618p.bin";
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
     * The OSS child id 53 is one above the firmware child id 52 below. In ZD618 the firmware id is
     * the larger one.
     */
    @Override
    public int getOssUpgradeChildId(){
        return 53;
    }

    @Override
    public boolean fwVersionReadable() {
        return true;
    }

    @Override
    public int getFwUpgradeChildId() {
        return 52;
    }
}
