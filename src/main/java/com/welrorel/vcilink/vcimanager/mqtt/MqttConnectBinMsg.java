/*
 * Connect and disconnect message: a serial number plus three length-prefixed strings, with a
 * one-byte result code present only in the incoming layout. outputData writes type and serNum,
 * then the order number, diag id and VCI id, each as a one-byte length followed by its bytes.
 * fillFromOutput reads that same layout back, and inputData reads the incoming layout, which has
 * the ret byte between serNum and the order number. A zero length leaves the matching field null.
 */
package com.welrorel.vcilink.vcimanager.mqtt;

public class MqttConnectBinMsg extends MqttBinMsg {
    private String diagId;
    private String orderNum;
    private byte ret;
    private byte serNum;
    private String vciId;

    /**
     * Used by the MqttBinMsg factories with the type byte they read; the type is only stored, not
     * checked.
     */
    MqttConnectBinMsg(byte type) {
        setMsgType(type);
    }

    /**
     * Parses the layout outputData writes, starting just past the type byte. With bytes {1, 7, 2,
     * 'A', 'B', 0, 1, 'V'} from offset 1, serNum is 7, orderNum is "AB", diagId stays null and
     * vciId is "V".
     */
    @Override
    public void fillFromOutput(byte[] data, int offset) {
        int offset2 = offset + 1;
        setSerNum(data[offset]);
        // offset now points at the order string and offset2 at its length byte; the two variables
        // leapfrog through the fields.
        offset = offset2 + 1;
        byte orderLen = data[offset2];
        if (orderLen > (byte) 0) {
            setOrderNum(getStr(data, offset, orderLen));
        }
        offset += orderLen;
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

    public String getDiagId() {
        return this.diagId;
    }

    public String getOrderNum() {
        return this.orderNum;
    }

    public byte getRet() {
        return this.ret;
    }

    public byte getSerNum() {
        return this.serNum;
    }

    public String getVciId() {
        return this.vciId;
    }

    /**
     * Incoming layout: serNum, ret, then the same three length-prefixed strings. Lengths are
     * signed bytes, so only a length of 1 to 127 is read as a string.
     */
    @Override
    public void inputData(byte[] data, int offset) {
        int offset2 = offset + 1;
        setSerNum(data[offset]);
        offset = offset2 + 1;
        setRet(data[offset2]);
        offset2 = offset + 1;
        byte orderLen = data[offset];
        if (orderLen > (byte) 0) {
            setOrderNum(getStr(data, offset2, orderLen));
        }
        offset = offset2 + orderLen;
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
     * The size is five fixed bytes (type, serNum and three length bytes) plus the three string
     * byte counts. Order "AB", no diag id and VCI id "V1" give 9 bytes. No ret byte is written.
     */
    @Override
    protected byte[] outputData() {
        int orderLen = getStrLen(this.orderNum);
        int diagLen = getStrLen(this.diagId);
        int vciLen = getStrLen(this.vciId);
        byte[] data = new byte[(((((orderLen + 1) + 1) + 1) + 1 + diagLen) + 1) + vciLen];
        int offset = fillByte(getMsgType(), data, 0) + 0;
        offset += fillByte(getSerNum(), data, offset);
        // Length prefixes are single bytes and are read back as signed values, so a string
        // round-trips only when its encoded length is 127 bytes or fewer.
        offset += fillByte(orderLen, data, offset);
        offset += fillStr(this.orderNum, data, offset);
        offset += fillByte(diagLen, data, offset);
        offset += fillStr(this.diagId, data, offset);
        offset += fillByte(vciLen, data, offset);
        fillStr(this.vciId, data, offset);
        return data;
    }

    public MqttConnectBinMsg setDiagId(String diagId) {
        this.diagId = diagId;
        return this;
    }

    public MqttConnectBinMsg setOrderNum(String orderNum) {
        this.orderNum = orderNum;
        return this;
    }

    public MqttConnectBinMsg setRet(byte ret) {
        this.ret = ret;
        return this;
    }

    public MqttConnectBinMsg setSerNum(byte serNum) {
        this.serNum = serNum;
        return this;
    }

    public MqttConnectBinMsg setVciId(String vciId) {
        this.vciId = vciId;
        return this;
    }

    /**
     * Multi-line dump with the numeric codes printed as signed ints.
     */
    @Override
    public String toString() {
        String cn = getClass().getSimpleName();
        return "\n    " + cn + "{\n        msgType=" + (int) getMsgType() + "\n        serNum=" + (int) serNum
                + "\n        ret=" + (int) ret + "\n        orderNum=\"" + orderNum + "\"\n        diagId=\"" + diagId
                + "\"\n        vciId=\"" + vciId + "\"\n    }" + cn + "\n";
    }

    /**
     * true builds a MSG_TYPE_CONNECT message, false a MSG_TYPE_DISCONNECT one.
     */
    public MqttConnectBinMsg(boolean connect) {
        this(connect ? (byte) 1 : (byte) 2);
    }
}
