/*
 * Reports progress of a health scan as a percent plus a HealthScanSystem; setters chain and
 * toString prints a multi-line block under the label DiagProgress.
 */
package com.jaltanex.adiagservice.data;

import java.io.Serializable;

public class HealthScanProgress implements Serializable {
    private int percent;
    private HealthScanSystem system;//object

    public int getPercent() {
        return percent;
    }

    public HealthScanSystem getSystem() {
        return system;
    }

    /**
     * Stores any int as given; nothing here limits it to the range 0 to 100.
     */
    public HealthScanProgress setPercent(int percent) {
        this.percent = percent;
        return this;
    }

    public HealthScanProgress setSystem(HealthScanSystem system) {
        this.system = system;
        return this;
    }

    @Override
    public String toString() {
        return "\n" +
                "    DiagProgress{\n" +
                "        percent=" + percent + "\n" +
                "        system=" + system + "\n" +
                "    }DiagProgress\n";
    }
}
