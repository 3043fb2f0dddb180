/*
 * Serializable progress message carrying an index and two separate integer progress values,
 * systemProgress and progress, with chained setters and a multi-line toString.
 */
package com.jaltanex.adiagservice.data;

import java.io.Serializable;

public class SystemTopProgress implements Serializable {
    /**
     * No range, and no relation between the three ints, is enforced; each defaults to 0 and is
     * stored exactly as set.
     */
    private int ind;
    private int systemProgress;
    private int progress;

    public int getInd() {
        return ind;
    }

    public int getProgress() {
        return progress;
    }

    public int getSystemProgress() {
        return systemProgress;
    }

    public SystemTopProgress setInd(int ind) {
        this.ind = ind;
        return this;
    }

    public SystemTopProgress setProgress(int progress) {
        this.progress = progress;
        return this;
    }

    public SystemTopProgress setSystemProgress(int systemProgress) {
        this.systemProgress = systemProgress;
        return this;
    }

    @Override
    public String toString() {
        return "\n" +
                "    SystemTopProgress{\n" +
                "        ind=" + ind + "\n" +
                "        systemProgress=" + systemProgress + "\n" +
                "        progress=" + progress + "\n" +
                "    }SystemTopProgress\n";
    }
}
