/*
 * Describes the style "PDU" as a VciInfo subclass that returns constants only. Unlike the other
 * pduStyle classes here, it also sets toMiniVci true, turns needPairBt off and overrides the spp
 * send size and wait, with values 256 and 10.
 */
package com.welrorel.vcilink.vcimanager.vciinfo;

import com.welrorel.vcilink.vcimanager.VciInfo;
import com.welrorel.vcilink.vcimanager.VersionConfig;

@VersionConfig.VersionRule(styleName = "PDU")
public class PDU extends VciInfo {

    @Override
    public String getVciStyleName() {
        return "PDU";
    }

    @Override
    public int vciStyleId() {
        return 5;
    }

    @Override
    public String getBinFileHead() {
        return "FPDUBIN VCIATMEL";
    }

    @Override
    public String getAssertBinName() {
        return "vcibin/_pdu.bin";
    }

    @Override
    public String getBinId() {
        return "179";
    }

    @Override
    public int sppBtSendPackageSize() {
        return 256;
    }

    @Override
    public int sppBtSendPackageWait() {
        return 10;
    }

    @Override
    public boolean needPairBt() {
        return false;
    }

    @Override
    public boolean pduStyle() {
        return true;
    }

    @Override
    public int getOssUpgradeChildId(){
        return 4;
    }

    @Override
    public boolean toMiniVci() {
        return true;
    }

    /**
     * 0x00500000 is 5,242,880, and no other class here returns this flash index.
     */
    @Override
    public long getFlashIndex() {
        return 0x00500000L;
    }
}
