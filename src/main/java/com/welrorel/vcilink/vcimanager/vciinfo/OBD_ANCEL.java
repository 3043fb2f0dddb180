/*
 * Describes the style "OBD_ANCEL" as a VciInfo subclass whose overrides return constants only, so
 * there is no state or call order. Except for its name, style id 17, path and child id 21, each
 * override returns the same value as in HDMII_VCI and TTB, including the bin head "FV200BIN VCI"
 * and the flash index 0x08008000.
 */
package com.welrorel.vcilink.vcimanager.vciinfo;

import com.welrorel.vcilink.vcimanager.VciInfo;
import com.welrorel.vcilink.vcimanager.VersionConfig;

@VersionConfig.VersionRule(styleName = "OBD_ANCEL")
public class OBD_ANCEL extends VciInfo {

    @Override
    public String getVciStyleName() {
        return "OBD_ANCEL";
    }

    @Override
    public int vciStyleId() {
        return 17;
    }

    @Override
    public String getBinFileHead() {
        return "FV200BIN VCI";
    }

    @Override
    public String getAssertBinName() {
        return "vcibin/_obd_ancel.bin";
    }

    @Override
    public String getBinId() {
        return "";
    }

    @Override
    public int getOssUpgradeChildId(){
        return 21;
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
