/*
 * Holds one frame as a raw byte array and renders it as hex through HexUtil in toString. The array
 * is stored and returned as given, without copying, so callers share it with the bean.
 */
package com.welrorel.vcilink.vcimanager.ble;

import com.welrorel.vcilink.vcimanager.HexUtil;

import java.io.Serializable;

public class FVAGFrameBean implements Serializable {

    private byte[] frameData;

    public FVAGFrameBean() {
    }

    public FVAGFrameBean(byte[] frameData) {
        this.frameData = frameData;
    }

    public byte[] getFrameData() {
        return frameData;
    }

    /**
     * Returns this, so a new bean can be filled in one chained expression.
     */
    public FVAGFrameBean setFrameData(byte[] frameData) {
        this.frameData = frameData;
        return this;
    }

    @Override
    public String toString() {
        return "FVAGFrameBean{" +
                "frameData=" + HexUtil.toHexString(frameData) +
                '}';
    }
}
