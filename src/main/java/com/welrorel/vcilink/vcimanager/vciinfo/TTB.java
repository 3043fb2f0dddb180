/*
 * Describes the style "TTB" as a VciInfo subclass whose overrides return constants only, so no
 * state is shared and no call order applies. Apart from its name, style id 39, path and child id
 * 251, each value matches HDMII_VCI and OBD_ANCEL. 251 is the largest child id that any class here
 * returns.
 */
package com.welrorel.vcilink.vcimanager.vciinfo;

import com.welrorel.vcilink.vcimanager.VciInfo;
import com.welrorel.vcilink.vcimanager.VersionConfig;

@VersionConfig.VersionRule(styleName = "TTB")
public class TTB extends VciInfo {

    @Override
    public String getVciStyleName() {
        return "TTB";
    }

    @Override
    public int vciStyleId() {
        return 39;
    }

    @Override
    public String getBinFileHead() {
        return "FV200BIN VCI";
    }

    @Override
    public String getAssertBinName() {
        return "vcibin/_ttb.bin";
    }

    @Override
    public String getBinId() {
        return "";
    }

    @Override
    public int getOssUpgradeChildId(){
        return 251;
    }

    @Override
    public boolean notResetAtSelfTest() {
        return true;
    }

    @Override
    public boolean pduStyle() {
        return true;
    }

    @Override
    public boolean supportOpenCircuitTest() {
        return false;
    }

    @Override
    public boolean supportShortCircuitTest() {
        return false;
    }

    @Override
    public boolean toMiniVci() {
        return false;
    }

    @Override
    public long getFlashIndex() {
        return 0x08008000L;
    }
}
