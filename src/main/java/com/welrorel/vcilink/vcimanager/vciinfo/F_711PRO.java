/*
 * Describes the device style "F-711PRO" as a VciInfo subclass whose overrides all return
 * constants, so there is no shared state or call order. Apart from its name, style id, bin head,
 * path and child id 20, every value equals the one in F_711.
 */
package com.welrorel.vcilink.vcimanager.vciinfo;

import com.welrorel.vcilink.vcimanager.VciInfo;
import com.welrorel.vcilink.vcimanager.VersionConfig;

/**
 * The styleName repeats the string that getVciStyleName returns, so the two must be changed
 * together.
 */
@VersionConfig.VersionRule(styleName = "F-711PRO")
public class F_711PRO extends VciInfo {

    @Override
    public String getVciStyleName() {
        return "F-711PRO";
    }

    @Override
    public int vciStyleId() {
        return 15;
    }

    @Override
    public String getBinFileHead() {
        return "F711PRO GD32F1";
    }

    @Override
    public String getAssertBinName() {
        return "vcibin/_f711pro.bin";
    }

    @Override
    public String getBinId() {
        return "";
    }

    @Override
    public int usbSendPackageSize() {
        return 64;
    }

    @Override
    public int getOssUpgradeChildId(){
        return 20;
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
    public boolean supportSelfTest() {
        return false;
    }

    @Override
    public boolean pduStyle() {
        return true;
    }

    @Override
    public long getFlashIndex() {
        return 0x08009000L;
    }
}
