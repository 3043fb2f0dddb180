/*
 * Carries the settings for one plugin firmware install: the download URL or asset flag, the bin
 * file, the target version and the related PluginInfo. Each setter returns this, so calls can be
 * chained. Because the class is Serializable, a set pluginInfo must also be serializable.
 */
package com.welrorel.vcilink.vcimanager.install;

import com.welrorel.vcilink.vcimanager.PluginInfo;

import java.io.Serializable;

public class PluginFwInfo implements Serializable {
    private String downloadUrl;
    private PluginInfo pluginInfo;  //canfd信息
    private String binFile;
    private boolean isAsset; //是否来源于本地
    private String targetVer;

    public boolean getAsset() {
        return isAsset;
    }

    public String getBinFile() {
        return binFile;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public PluginInfo getPluginInfo() {
        return pluginInfo;
    }

    public String getTargetVer() {
        return targetVer;
    }

    /**
     * True when no bin file is set. For example, a null or "" binFile gives true, while "a.bin"
     * gives false.
     */
    public boolean isRestore(){
        return binFile==null || binFile.isEmpty();
    }
    public PluginFwInfo setAsset(boolean asset) {
        isAsset = asset;
        return this;
    }

    public PluginFwInfo setBinFile(String binFile) {
        this.binFile = binFile;
        return this;
    }

    public PluginFwInfo setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
        return this;
    }

    public PluginFwInfo setPluginInfo(PluginInfo pluginInfo) {
        this.pluginInfo = pluginInfo;
        return this;
    }

    public PluginFwInfo setTargetVer(String targetVer) {
        this.targetVer = targetVer;
        return this;
    }

    @Override
    public String toString() {
        // downloadUrl is not included in this text.
        return "\n    CanfdInstallInfo{\n" +
                "        canfdInfo=" + pluginInfo + "\n" +
                "        binFile=\"" + binFile + '\"' + "\n" +
                "        isAsset=" + isAsset + "\n" +
                "        targetVer=\"" + targetVer + '\"' + "\n" +
                "    }CanfdInstallInfo\n";
    }
}
