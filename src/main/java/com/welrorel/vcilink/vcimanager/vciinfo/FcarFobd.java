/*
 * A VciInfo subclass tagged with verMode "0A" whose overrides return constants: style id 14, child
 * id 19 and fobdStyle true. Its three string getters return empty strings and are declared final,
 * so no subclass can replace them.
 */
package com.welrorel.vcilink.vcimanager.vciinfo;

import com.welrorel.vcilink.vcimanager.VciInfo;
import com.welrorel.vcilink.vcimanager.VersionConfig;

@VersionConfig.VersionRule(verMode = "0A")
public class FcarFobd extends VciInfo {

    @Override
    public int vciStyleId() {
        return 14;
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
    public boolean fobdStyle() {
        return true;
    }

    @Override
    public int getOssUpgradeChildId(){
        return 19;
    }
}
