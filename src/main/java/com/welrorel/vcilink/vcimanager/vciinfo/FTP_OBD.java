/*
 * Describes the FTP-OBD style, whose rule gives only verMode 0E. It has style id 23, FOBD style
 * and OSS child id 29, plus a bundled bin asset but empty bin id and head text.
 */
package com.welrorel.vcilink.vcimanager.vciinfo;

import com.welrorel.vcilink.vcimanager.VciInfo;
import com.welrorel.vcilink.vcimanager.VersionConfig;

@VersionConfig.VersionRule(verMode = "0E")
public class FTP_OBD extends VciInfo {
    @Override
    public int vciStyleId() {
        return 23;
    }

    @Override
    public String getVciStyleName() {
        return "FTP-OBD";
    }

    @Override
    public boolean fobdStyle() {
        return true;
    }

    @Override
    public int getOssUpgradeChildId() {
        return 29;
    }

    /**
     * Final, like the other two bin methods here, so subclasses cannot override them.
     */
    @Override
    public final String getAssertBinName() {
        return "vcibin/_ftpobd.bin";
    }

    @Override
    public final String getBinId() {
        return "";
    }

    @Override
    public final String getBinFileHead() {
        return "";
    }
}
