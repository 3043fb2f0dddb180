/*
 * A VciInfo subclass tagged with verMode "0B" whose overrides return constants. It matches
 * FcarFobd in every override except vciStyleId, which is 13 here, including the shared child id 19
 * and the final empty-string getters.
 */
package com.welrorel.vcilink.vcimanager.vciinfo;

import com.welrorel.vcilink.vcimanager.VciInfo;
import com.welrorel.vcilink.vcimanager.VersionConfig;

@VersionConfig.VersionRule(verMode = "0B")
public class FcarFvag extends VciInfo {

    @Override
    public int vciStyleId() {
        return 13;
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
