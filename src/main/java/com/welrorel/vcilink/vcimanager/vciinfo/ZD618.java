/*
 * A VciInfo subclass for "ZD618" that returns constants: fobdStyle true, needPairBt false and
 * fwVersionReadable true. It has two separate child ids, 33 from getOssUpgradeChildId and 36 from
 * getFwUpgradeChildId.
 */
package com.welrorel.vcilink.vcimanager.vciinfo;

import com.welrorel.vcilink.vcimanager.VciInfo;
import com.welrorel.vcilink.vcimanager.VersionConfig;

@VersionConfig.VersionRule(verMode = "0F")
public class ZD618 extends VciInfo {

    @Override
    public String getVciStyleName() {
        return "ZD618";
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
        return 26;
    }

    /**
     * Unlike ZD719, ZD818 and ZD818P, this fobd class returns a non-empty path. The getter is
     * final.
     */
    @Override
    public final String getAssertBinName() {
        return "vcibin/_zd618.bin";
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
        return 33;
    }

    @Override
    public boolean fwVersionReadable() {
        return true;
    }

    @Override
    public int getFwUpgradeChildId() {
        return 36;
    }
}
