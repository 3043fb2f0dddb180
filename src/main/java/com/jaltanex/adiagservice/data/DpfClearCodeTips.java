/*
 * Serializable status for the DPF code-clearing flow: whether the request was accepted, a main and
 * a secondary message, a remaining time and a progress value. Its setters return void instead of
 * chaining, and toString prints everything on a single line.
 */
package com.jaltanex.adiagservice.data;

import java.io.Serializable;

public class DpfClearCodeTips implements Serializable {
    private boolean accept;
    private String msg;
    private String subMsg;
    /**
     * restTime and progress are plain ints defaulting to 0; no unit or range is enforced here.
     */
    private int restTime;
    private int progress;

    public String getMsg() {
        return msg;
    }

    public int getProgress() {
        return progress;
    }

    public int getRestTime() {
        return restTime;
    }

    public String getSubMsg() {
        return subMsg;
    }

    public boolean isAccept() {
        return accept;
    }

    public void setAccept(boolean accept) {
        this.accept = accept;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public void setRestTime(int restTime) {
        this.restTime = restTime;
    }

    public void setSubMsg(String subMsg) {
        this.subMsg = subMsg;
    }

    @Override
    public String toString() {
        return "DpfClearCodeTips{" +
                "accept=" + accept +
                ", msg='" + msg + '\'' +
                ", subMsg='" + subMsg + '\'' +
                ", restTime=" + restTime +
                ", progress=" + progress +
                '}';
    }
}
