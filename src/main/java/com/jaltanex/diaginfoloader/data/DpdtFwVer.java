/*
 * Pairs a dev name with its ver string. DiagPkgVer builds one of these for each map entry when its
 * dpdt versions are given as a map.
 */
package com.jaltanex.diaginfoloader.data;

import java.io.Serializable;

public class DpdtFwVer implements Serializable {
    private String dev;
    private String ver;

    public String getDev() {
        return dev;
    }

    public String getVer() {
        return ver;
    }

    public DpdtFwVer setDev(String dev) {
        this.dev = dev;
        return this;
    }

    public DpdtFwVer setVer(String ver) {
        this.ver = ver;
        return this;
    }

    @Override
    public String toString() {
        return "\n" +
                "    DpdtFwVer{\n" +
                "        dev=\"" + dev + "\"\n" +
                "        ver=\"" + ver + "\"\n" +
                "    }DpdtFwVer\n";
    }
}
