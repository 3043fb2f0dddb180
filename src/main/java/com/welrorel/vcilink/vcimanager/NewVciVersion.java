/*
 * A serializable pairing of a VciInfo with a version name. Its setters return this so they can be
 * chained.
 */
package com.welrorel.vcilink.vcimanager;

import java.io.Serializable;

public class NewVciVersion implements Serializable {
    private VciInfo vciInfo;
    private String versionName;

    public VciInfo getVciInfo() {
        return this.vciInfo;
    }

    public String getVersionName() {
        return this.versionName;
    }

    public NewVciVersion setVciInfo(VciInfo vciInfo) {
        this.vciInfo = vciInfo;
        return this;
    }

    public NewVciVersion setVersionName(String versionName) {
        this.versionName = versionName;
        return this;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        // vciInfo is appended through its toString, which gives the style name, or "null" when
        // unset.
        sb.append("\n    NewVciVersion{\n        versionName=\"").append(this.versionName).append("\"\n        vciInfo=").append(this.vciInfo).append("\n    }NewVciVersion\n");
        return sb.toString();
    }
}
