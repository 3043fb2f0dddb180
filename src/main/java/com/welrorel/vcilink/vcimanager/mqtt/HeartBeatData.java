/*
 * Serializable holder for a heartbeat message string and a tick count, whose setters return this
 * so calls can be chained.
 */
package com.welrorel.vcilink.vcimanager.mqtt;

import java.io.Serializable;

public class HeartBeatData implements Serializable {
    private String msg;
    private long tick;

    public String getMsg() {
        return msg;
    }

    public long getTick() {
        return tick;
    }

    public HeartBeatData setMsg(String msg) {
        this.msg = msg;
        return this;
    }

    public HeartBeatData setTick(long tick) {
        this.tick = tick;
        return this;
    }
}
