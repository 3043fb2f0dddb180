/*
 * Describes the CM-910P style, whose rule gives verMode 35 rather than a style name. It has style
 * id 36, FOBD style, needPairBt false, a readable firmware version, OSS child id 50 and firmware
 * upgrade child id 51.
 */
package com.welrorel.vcilink.vcimanager.vciinfo;

import com.welrorel.vcilink.vcimanager.VciInfo;
import com.welrorel.vcilink.vcimanager.VersionConfig;

@VersionConfig.VersionRule(verMode = "35")
public class CM910P extends VciInfo{
    @Override
    public int vciStyleId() {
        return 36;
    }

    @Override
    public String getVciStyleName() {
        return "CM-910P";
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
    public boolean fwVersionReadable() {
        return true;
    }

    @Override
    public int getOssUpgradeChildId() {
        return 50;
    }

    @Override
    public int getFwUpgradeChildId() {
        return 51;
    }

    /**
     * The three bin methods are final and return empty strings, so no subclass can override them.
     */
    @Override
    public final String getAssertBinName() {
        return "";
    }

    @Override
    public final String getBinId() {
        return "";
    }

    @Override
    public final String getBinFileHead() {
        return "";
    }
}
