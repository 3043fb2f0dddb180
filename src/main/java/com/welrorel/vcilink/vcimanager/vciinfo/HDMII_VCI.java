/*
 * Describes the style "HDMII_VCI" as a VciInfo subclass whose overrides return constants only. Its
 * bin head "FV200BIN VCI", its flash index 0x08008000 and its flag set (notResetAtSelfTest and
 * pduStyle true; open-circuit, short-circuit and toMiniVci false) are the same as in OBD_ANCEL and
 * TTB. Those classes differ from it only in name, style id, path and child id.
 */
package com.welrorel.vcilink.vcimanager.vciinfo;

import com.welrorel.vcilink.vcimanager.VciInfo;
import com.welrorel.vcilink.vcimanager.VersionConfig;

@VersionConfig.VersionRule(styleName = "HDMII_VCI")
public class HDMII_VCI extends VciInfo {

    @Override
    public String getVciStyleName() {
        return "HDMII_VCI";
    }

    @Override
    public int vciStyleId() {
        return 21;
    }

    @Override
    public String getBinFileHead() {
        return "FV200BIN VCI";
    }

    @Override
    public String getAssertBinName() {
        return "vcibin/_hdmii_vci.bin";
    }

    @Override
    public String getBinId() {
        return "";
    }

    @Override
    public int getOssUpgradeChildId(){
        return 27;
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
