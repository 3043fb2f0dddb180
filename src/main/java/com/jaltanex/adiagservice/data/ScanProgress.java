/*
 * Serializable progress report pairing an integer percent with the SystemInfo being scanned;
 * setters chain, and toString nests the system's own multi-line output.
 */
package com.jaltanex.adiagservice.data;

import java.io.Serializable;

/**
 * 节点扫描进度
 */
public class ScanProgress implements Serializable {
    /**
     * No range is enforced, so any int is stored exactly as given.
     */
    private int percent;
    private SystemInfo system;

    public int getPercent() {
        return percent;
    }

    public SystemInfo getSystem() {
        return system;
    }

    public ScanProgress setPercent(int percent) {
        this.percent = percent;
        return this;
    }

    public ScanProgress setSystem(SystemInfo system) {
        this.system = system;
        return this;
    }

    @Override
    public String toString() {
        return "\n" +
                "    ScanProgress{\n" +
                "        percent=" + percent + "\n" +
                "        system=" + system + "\n" +
                "    }ScanProgress\n";
    }
}
