/*
 * A VciInfo subclass that only returns constants: style id 101, empty strings from three final
 * getters, and child id -1.
 */
package com.welrorel.vcilink.vcimanager.vciinfo;

import com.welrorel.vcilink.vcimanager.VciInfo;
import com.welrorel.vcilink.vcimanager.VersionConfig;

/**
 * The rule is given with no attributes, so every attribute takes its declared default.
 */
@VersionConfig.VersionRule()
public class Fvag extends VciInfo {

    @Override
    public int vciStyleId() {
        return 101;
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
    public final String getAssertBinName() {
        return "";
    }

    @Override
    public int getOssUpgradeChildId(){
        return -1;
    }

}
