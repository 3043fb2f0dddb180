/*
 * Diagnostic command message carrying a serial number, a device id and an opaque byte payload,
 * plus a timestamp in the layout it writes and a state byte in the incoming layout. outputData and
 * fillFromOutput share one layout: type, serNum, a four-byte big-endian ts, a one-byte device id
 * length and its bytes, then a four-byte big-endian payload length and the payload. inputData
 * reads serNum, state, the device id and the payload, with no ts.
 */
package com.welrorel.vcilink.vcimanager.mqtt;

import com.welrorel.vcilink.vcimanager.HexUtil;

public class MqttDiagBinMsg extends MqttBinMsg {
    private byte[] data;
    private String deviceId;
    private byte serNum;
    private byte state;
    private int ts;

    public MqttDiagBinMsg() {
        setMsgType(MSG_TYPE_DIAG_CMD);
    }

    /**
     * Reads the outputData layout from just past the type byte. The payload is copied into a new
     * array sized from its four-byte length, and a zero length leaves data null.
     */
    @Override
    public void fillFromOutput(byte[] data, int offset) {
        int offset2 = offset + 1;
        setSerNum(data[offset]);
        setTs(getInt(data, offset2));
        offset = offset2 + 4;
        offset2 = offset + 1;
        int deviceLen = getByte(data, offset);
        if (deviceLen > 0) {
            setDeviceId(getStr(data, offset2, deviceLen));
        }
        offset = offset2 + deviceLen;
        offset2 = offset + 4;
        int bytesLen = getInt(data, offset);
        if (bytesLen > 0) {
            byte[] nd = new byte[bytesLen];
            System.arraycopy(data, offset2, nd, 0, bytesLen);
            setData(nd);
        }
    }

    public byte[] getData() {
        return this.data;
    }

    public String getDeviceId() {
        return this.deviceId;
    }

    public byte getSerNum() {
        return this.serNum;
    }

    public byte getState() {
        return this.state;
    }

    public int getTs() {
        return this.ts;
    }

    /**
     * The incoming layout has a one-byte state where the written layout has the four-byte ts, so
     * the device id length byte sits at offset+2 instead of offset+5.
     */
    @Override
    public void inputData(byte[] data, int offset) {
        int offset2 = offset + 1;
        setSerNum(data[offset]);
        offset = offset2 + 1;
        setState(data[offset2]);
        offset2 = offset + 1;
        int deviceLen = getByte(data, offset);
        if (deviceLen > 0) {
            setDeviceId(getStr(data, offset2, deviceLen));
        }
        offset = offset2 + deviceLen;
        offset2 = offset + 4;
        int bytesLen = getInt(data, offset);
        if (bytesLen > 0) {
            // Copying detaches the payload from the received buffer, so later changes to that
            // buffer do not reach it.
            byte[] nd = new byte[bytesLen];
            System.arraycopy(data, offset2, nd, 0, bytesLen);
            setData(nd);
        }
    }

    /**
     * Eleven fixed bytes (type, serNum, 4 for ts, the device id length, 4 for the payload length)
     * plus the device id and payload sizes. Device id "D1" with a 3-byte payload gives 16 bytes.
     */
    @Override
    protected byte[] outputData() {
        int deviceLen = getStrLen(this.deviceId);
        int bytesLen = getBytesLen(this.data);
        byte[] data = new byte[(((((1 + 1) + 4) + 1) + deviceLen) + 4) + bytesLen];
        int offset = fillByte(getMsgType(), data, 0) + 0;
        offset += fillByte(getSerNum(), data, offset);
        offset += fillInt(getTs(), data, offset);
        offset += fillByte(deviceLen, data, offset);
        offset += fillStr(getDeviceId(), data, offset);
        offset += fillInt(bytesLen, data, offset);
        fillBytes(getData(), 0, data, offset);
        return data;
    }

    /**
     * Stores the given array itself, so the caller and this message share it.
     */
    public MqttDiagBinMsg setData(byte[] data) {
        this.data = data;
        return this;
    }

    public MqttDiagBinMsg setDeviceId(String deviceId) {
        this.deviceId = deviceId;
        return this;
    }

    public MqttDiagBinMsg setSerNum(byte serNum) {
        this.serNum = serNum;
        return this;
    }

    public MqttDiagBinMsg setState(byte state) {
        this.state = state;
        return this;
    }

    public MqttDiagBinMsg setTs(int ts) {
        this.ts = ts;
        return this;
    }

    @Override
    public String toString() {
        return "\n    MqttDiagBinMsg{\n        msgType=" + (int) getMsgType() + "\n        serNum=" + (int) serNum
                + "\n        state=" + (int) state + "\n        ts=" + ts + "\n        deviceId=\"" + deviceId
                + "\"\n        data=" + HexUtil.toHexString(data) + "\n    }MqttDiagBinMsg\n";
    }
}
