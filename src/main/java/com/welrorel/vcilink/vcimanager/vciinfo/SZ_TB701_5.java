/*
 * A VciInfo subclass tagged with verMode "09" that reports the style name "TB901", style id 10,
 * child id 0 and isNetVci true. Its bin head and bin id equal those of HDPROIII, while its final
 * path getter returns an empty string.
 */
package com.welrorel.vcilink.vcimanager.vciinfo;

import com.welrorel.vcilink.vcimanager.VciInfo;
import com.welrorel.vcilink.vcimanager.VersionConfig;

@VersionConfig.VersionRule(verMode = "09")
public class SZ_TB701_5 extends VciInfo {

    @Override
    public String getVciStyleName() {
        return "TB901";
    }

    @Override
    public int vciStyleId() {
        return 10;
    }


    @Override
    public final String getBinFileHead() {
        return "HDPRO VCISTM32";
    }

    @Override
    public final String getAssertBinName() {
        return "";
    }

    @Override
    public final String getBinId() {
        return "169";
    }

    @Override
    public int getOssUpgradeChildId(){
        return 0;
    }

    @Override
    public boolean isNetVci() {
        return true;
    }
}
