/*
 * Base class for a binary message format in which the first byte is the message type and each
 * subclass encodes and decodes its own fields after it. The static factories read that type byte,
 * build the matching subclass, record the array length as cmdLen and hand the rest to the subclass
 * parser. outputCmd goes the other way by calling the subclass encoder and recording the resulting
 * length. Subclasses supply two parsers: inputData for the incoming layout and fillFromOutput for
 * the layout that outputData writes.
 */
package com.welrorel.vcilink.vcimanager.mqtt;

import java.io.Serializable;

public abstract class MqttBinMsg implements Serializable {
    public static final byte MSG_TYPE_NONE = (byte) 0;
    public static final byte MSG_TYPE_CONNECT = (byte) 1;
    public static final byte MSG_TYPE_DISCONNECT = (byte) 2;
    public static final byte MSG_TYPE_DIAG_CMD = (byte) 3;
    public static final byte MSG_TYPE_ECHO = (byte) 4;
    public static final byte MSG_TYPE_END = Byte.MAX_VALUE;

    public static final byte RET_SUCCESS = (byte) 0;
    public static final byte RET_CONNECTED_ALREADY = (byte) 1;
    public static final byte RET_REASON_UNKOWN = (byte) 2;
    public static final byte RET_VCI_BYE = (byte) 3;
    public static final byte RET_END = Byte.MAX_VALUE;

    public static final byte ECHO_HEART_BEAT = (byte) 0;
    public static final byte ECHO_LATENCY = (byte) 1;
    /**
     * For echo messages the echo subtype is the byte right after the type byte, and the factories
     * read it to pick the concrete echo class.
     */
    private static final int ECHO_TYPE_INDEX = 1;
    static final int ECHO_TYPE_LEN = 1;
    public static final byte ECHO_END = Byte.MAX_VALUE;

    public static final byte STATE_SUCCESS = (byte) 0;
    public static final byte STATE_TIMEOUT = (byte) 1;
    public static final byte STATE_ILLEGAL = (byte) 2;
    public static final byte STATE_ORDER_END = (byte) 3;
    public static final byte STATE_END = Byte.MAX_VALUE;

    /**
     * The type byte sits at index 0, and subclass parsing starts at index 1.
     */
    private static final int CMD_BYTE_INDEX = 0;
    private static final int CMD_DATA_INDEX = 1;
    static final int DIAG_DATA_LENGTH_LEN = 4;
    static final int CMD_BYTE_LEN = 1;
    static final int DEVICE_ID_LENGTH_LEN = 1;
    static final int ORDER_NUM_LENGTH_LEN = 1;
    static final int SN_LEN = 1;
    static final int STATE_LEN = 1;
    static final int TS_LEN = 4;

    private int cmdLen;
    private byte msgType;

    /**
     * Decodes an incoming array. A type byte with no matching case leaves msg null and returns
     * null. An empty or truncated array throws inside the try, which is printed and also yields
     * null. For example, {4, 1, ...} builds the echo class chosen for subtype 1, sets cmdLen to
     * the full array length and parses from index 1.
     */
    public static MqttBinMsg fromInputData(byte[] data) {
        MqttBinMsg msg = null;
        try {
            byte msgType = data[CMD_BYTE_INDEX];
            switch (msgType) {
                case MSG_TYPE_CONNECT:
                case MSG_TYPE_DISCONNECT: {
                    msg = new MqttConnectBinMsg(msgType);
                }
                break;
                case MSG_TYPE_DIAG_CMD: {
                    msg = new MqttDiagBinMsg();
                }
                break;
                case MSG_TYPE_ECHO: {
                    msg = MqttEchoBinMsg.createByEchoType(data[ECHO_TYPE_INDEX]);
                }
                break;
            }

            if (msg != null) {
                msg.setCmdLen(data.length);
                msg.inputData(data, CMD_DATA_INDEX);
            }
        } catch (Exception e) {
            e.printStackTrace();
            msg = null;
        }
        return msg;
    }

    /**
     * Same dispatch as fromInputData, but for arrays in the layout outputData produces, so it
     * calls fillFromOutput. Unknown types and parse failures again return null.
     */
    public static MqttBinMsg fromOutputData(byte[] data) {
        MqttBinMsg msg = null;
        try {
            byte msgType = data[CMD_BYTE_INDEX];
            switch (msgType) {
                case MSG_TYPE_CONNECT:
                case MSG_TYPE_DISCONNECT: {
                    msg = new MqttConnectBinMsg(msgType);
                }
                break;
                case MSG_TYPE_DIAG_CMD: {
                    msg = new MqttDiagBinMsg();
                }
                break;
                case MSG_TYPE_ECHO: {
                    msg = MqttEchoBinMsg.createByEchoType(data[ECHO_TYPE_INDEX]);
                }
                break;
            }

            if (msg != null) {
                msg.setCmdLen(data.length);
                msg.fillFromOutput(data, CMD_DATA_INDEX);
            }
        } catch (Exception e) {
            e.printStackTrace();
            msg = null;
        }
        return msg;
    }

    /**
     * Writes one byte at offset and returns 1, so callers can advance their write position by the
     * result.
     */
    int fillByte(byte data, byte[] payload, int offset) {
        payload[offset] = data;
        return 1;
    }

    /**
     * Keeps only the low eight bits of the int, so 300 is written as 44.
     */
    int fillByte(int data, byte[] payload, int offset) {
        return fillByte((byte) data, payload, offset);
    }

    /**
     * Copies the whole of data, using its length as the count, and returns that count. A null
     * array writes nothing and returns 0.
     */
    int fillBytes(byte[] data, int dataPos, byte[] payload, int offset) {
        if (data != null) {
            int len = data.length;
            if (len > 0) {
                System.arraycopy(data, dataPos, payload, offset, len);
            }
            return len;
        }
        return 0;
    }

    /**
     * Big-endian: 0x01020304 is written as 01 02 03 04, most significant byte at offset, and 4 is
     * returned.
     */
    int fillInt(int data, byte[] payload, int offset) {
        payload[offset + 3] = (byte) (data & 255);
        payload[offset + 2] = (byte) ((data >> 8) & 255);
        payload[offset + 1] = (byte) ((data >> 16) & 255);
        payload[offset] = (byte) ((data >> 24) & 255);
        return 4;
    }

    /**
     * Writes only the low 16 bits, high byte first, so 0x1234 becomes 12 34.
     */
    int fillShort(int data, byte[] payload, int offset) {
        payload[offset + 1] = (byte) (data & 255);
        payload[offset] = (byte) ((data >> 8) & 255);
        return 2;
    }

    /**
     * Encodes with the platform default charset, the same charset getStrLen and getStr use, so
     * precomputed lengths match the bytes written.
     */
    int fillStr(String data, byte[] payload, int offset) {
        if (data != null) {
            byte[] bytes = data.getBytes();
            int len = bytes.length;
            if (len > 0) {
                System.arraycopy(bytes, 0, payload, offset, bytes.length);
            }
            return len;
        }
        return 0;
    }

    public abstract void fillFromOutput(byte[] data, int offset);

    /**
     * The byte is sign-extended, so stored values 0x80 to 0xFF come back as -128 to -1.
     */
    int getByte(byte[] data, int offset) {
        return (int) data[offset];
    }

    int getBytesLen(byte[] data) {
        return data == null ? 0 : data.length;
    }

    public int getCmdLen() {
        return this.cmdLen;
    }

    /**
     * Reverses fillInt: bytes 01 02 03 04 read back as 0x01020304. The trailing & -1 leaves the
     * value unchanged.
     */
    int getInt(byte[] data, int offset) {
        return (((data[offset + 3] & 255) | (((data[offset + 2] & 255) << 8) | ((data[offset + 1] & 255) << 16))) | ((data[offset + 0] & 255) << 24)) & -1;
    }

    public byte getMsgType() {
        return this.msgType;
    }

    /**
     * Reverses fillShort and returns 0 to 65535, so bytes FF FE give 65534.
     */
    int getShort(byte[] data, int offset) {
        return (((data[offset + 1] & 255) | ((data[offset + 0] & 255) << 8)) | 0) & 65535;
    }

    /**
     * Decodes len bytes in the platform default charset. The range must lie inside data, or the
     * String constructor throws.
     */
    String getStr(byte[] data, int offset, int len) {
        return new String(data, offset, len);
    }

    /**
     * Counts bytes in the default charset, not characters, so it matches what fillStr writes. Null
     * counts as 0.
     */
    int getStrLen(String data) {
        return data == null ? 0 : data.getBytes().length;
    }

    public abstract void inputData(byte[] data, int offset);

    protected abstract byte[] outputData();

    /**
     * Encodes the message and stores the result's length as cmdLen, so cmdLen reflects the last
     * encode or factory decode. A null result records 0.
     */
    public byte[] outputCmd() {
        byte[] data = outputData();
        setCmdLen(data == null ? 0 : data.length);
        return data;
    }

    /**
     * Returns the name of a known return code, otherwise its signed numeric value as text.
     */
    public String retStr(byte ret) {
        switch (ret) {
            case RET_CONNECTED_ALREADY: {
                return "RET_CONNECTED_ALREADY";
            }
            case RET_REASON_UNKOWN: {
                return "RET_REASON_UNKOWN";
            }
            case RET_SUCCESS: {
                return "RET_SUCCESS";
            }
            case RET_VCI_BYE: {
                return "RET_VCI_BYE";
            }
            default: {
                return String.valueOf((int) ret);
            }
        }
    }

    public MqttBinMsg setCmdLen(int cmdLen) {
        this.cmdLen = cmdLen;
        return this;
    }

    public MqttBinMsg setMsgType(byte msgType) {
        this.msgType = msgType;
        return this;
    }

    /**
     * Returns the name of a known message type, otherwise the type byte as a number.
     */
    public String typeStr() {
        switch (getMsgType()) {
            case MSG_TYPE_CONNECT: {
                return "MSG_TYPE_CONNECT";
            }
            case MSG_TYPE_DIAG_CMD: {
                return "MSG_TYPE_DIAG_CMD";
            }
            case MSG_TYPE_DISCONNECT: {
                return "MSG_TYPE_DISCONNECT";
            }
            case MSG_TYPE_ECHO: {
                return "MSG_TYPE_ECHO";
            }
            default: {
                return String.valueOf(getMsgType());
            }
        }
    }
}
