/*
 * A VciInfo subclass for the style "TPMS", tagged with verMode "F6", that returns constants: style
 * id 24, child id 17 and an empty bin id. Its three string getters are final, so no subclass can
 * replace them.
 */
package com.welrorel.vcilink.vcimanager.vciinfo;

import com.welrorel.vcilink.vcimanager.VciInfo;
import com.welrorel.vcilink.vcimanager.VersionConfig;

@VersionConfig.VersionRule(verMode = "F6")
public class TPMS extends VciInfo {
    @Override
    public String getVciStyleName() {
        return "TPMS";
    }

    @Override
    public int vciStyleId() {
        return 24;
    }

    @Override
    public final String getBinFileHead() {
        return "TPMS SCRSTM32";
    }

    @Override
    public final String getAssertBinName() {
        return "vcibin/_tpms.bin";
    }

    @Override
    public final String getBinId() {
        return "";
    }

    @Override
    public int getOssUpgradeChildId(){
        return 17;
    }
}
