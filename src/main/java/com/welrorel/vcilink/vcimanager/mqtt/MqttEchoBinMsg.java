/*
 * Base for echo messages, which carry an echo subtype, a serial number and two length-prefixed
 * strings. createByEchoType maps ECHO_LATENCY to MqttLatencyBinMsg and any other subtype byte to
 * MqttHeartBeatBinMsg. The incoming and written layouts match after the type byte, so
 * fillFromOutput just calls inputData. Equality depends only on the concrete class, echo subtype
 * and serial number.
 */
package com.welrorel.vcilink.vcimanager.mqtt;

public abstract class MqttEchoBinMsg extends MqttBinMsg {
    private String diagId;
    private byte echoType;
    private byte serNum;
    private String vciId;

    public MqttEchoBinMsg(byte echoType) {
        setMsgType(MSG_TYPE_ECHO);
        setEchoType(echoType);
    }

    /**
     * Any value other than ECHO_LATENCY, including unknown ones, falls back to the heartbeat
     * class.
     */
    public static MqttEchoBinMsg createByEchoType(byte type) {
        if (type == MqttBinMsg.ECHO_LATENCY) {
            return new MqttLatencyBinMsg();
        }
        return new MqttHeartBeatBinMsg();
    }

    /**
     * diagId and vciId are ignored, so two messages with different ids but the same class, subtype
     * and serial number are equal.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (obj.getClass() != getClass()) {
            return false;
        }
        MqttEchoBinMsg msg = (MqttEchoBinMsg) obj;
        if (msg.getEchoType() == getEchoType() && msg.getSerNum() == getSerNum()) {
            return true;
        }
        return false;
    }

    @Override
    public void fillFromOutput(byte[] data, int offset) {
        inputData(data, offset);
    }

    public String getDiagId() {
        return this.diagId;
    }

    public byte getEchoType() {
        return this.echoType;
    }

    public byte getSerNum() {
        return this.serNum;
    }

    public String getVciId() {
        return this.vciId;
    }

    /**
     * Reads echoType, serNum, then the diag id and VCI id, each as a one-byte length plus bytes.
     * echoType here overwrites the value passed to the constructor. From {4, 1, 9, 0, 2, 'V', '1'}
     * at offset 1 this gives subtype 1, serNum 9, no diag id and vciId "V1".
     */
    @Override
    public void inputData(byte[] data, int offset) {
        int offset2 = offset + 1;
        setEchoType(data[offset]);
        offset = offset2 + 1;
        setSerNum(data[offset2]);
        offset2 = offset + 1;
        byte diagLen = data[offset];
        if (diagLen > (byte) 0) {
            setDiagId(getStr(data, offset2, diagLen));
        }
        offset = offset2 + diagLen;
        offset2 = offset + 1;
        byte vciLen = data[offset];
        if (vciLen > (byte) 0) {
            setVciId(getStr(data, offset2, vciLen));
        }
    }

    /**
     * Five fixed bytes (type, subtype, serNum and two length bytes) plus both string byte counts.
     * No diag id and VCI id "V1" give 7 bytes.
     */
    @Override
    protected byte[] outputData() {
        int diagLen = getStrLen(this.diagId);
        int vciLen = getStrLen(this.vciId);
        byte[] data = new byte[((((((1 + 1) + 1) + 1) + diagLen) + 1) + vciLen)];
        int offset = fillByte(getMsgType(), data, 0) + 0;
        offset += fillByte(getEchoType(), data, offset);
        offset += fillByte(getSerNum(), data, offset);
        offset += fillByte(diagLen, data, offset);
        offset += fillStr(this.diagId, data, offset);
        offset += fillByte(vciLen, data, offset);
        fillStr(this.vciId, data, offset);
        return data;
    }

    public MqttEchoBinMsg setDiagId(String diagId) {
        this.diagId = diagId;
        return this;
    }

    public MqttEchoBinMsg setEchoType(byte echoType) {
        this.echoType = echoType;
        return this;
    }

    public MqttEchoBinMsg setSerNum(byte serNum) {
        this.serNum = serNum;
        return this;
    }

    public MqttEchoBinMsg setVciId(String vciId) {
        this.vciId = vciId;
        return this;
    }
}
