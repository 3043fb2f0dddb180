/*
 * Describes the device style "F-711" as a VciInfo subclass in which every override returns a
 * constant, so instances hold no state and calls need no order. The annotation's styleName matches
 * the string that getVciStyleName returns.
 */
package com.welrorel.vcilink.vcimanager.vciinfo;

import com.welrorel.vcilink.vcimanager.VciInfo;
import com.welrorel.vcilink.vcimanager.VersionConfig;

@VersionConfig.VersionRule(styleName = "F-711")
public class F_711 extends VciInfo {

    @Override
    public String getVciStyleName() {
        return "F-711";
    }

    @Override
    public int vciStyleId() {
        return 9;
    }

    @Override
    public String getBinFileHead() {
        return "F711 STM32F0";
    }

    @Override
    public String getAssertBinName() {
        return "vcibin/_f711.bin";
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
        return 13;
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

    /**
     * Same value as F_711PRO. The three false test flags and the true pduStyle also match that
     * class.
     */
    @Override
    public long getFlashIndex() {
        return 0x08009000L;
    }
}
