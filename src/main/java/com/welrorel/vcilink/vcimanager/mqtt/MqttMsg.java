/*
 * Carries one message as a mutable Serializable bean: integer codes for type, result, state, mode
 * and progress, string fields such as order number, IDs, URL, CRC, vehicle and node, and a list of
 * ECU strings. Messages are built by chaining setters, each of which returns the same object, and
 * are read back through getters. ret2Str and state2Str turn result and state codes into Chinese
 * display text. toString lays every field out one per line.
 */
package com.welrorel.vcilink.vcimanager.mqtt;

import java.io.Serializable;
import java.util.List;

public class MqttMsg implements Serializable {
    // 消息类型
    public static final int MSG_TYPE_NONE = 0;
    /**
     * Type codes start at 1001, with 0 for none and 9999 as an end marker. setType and getType
     * pass plain ints, so nothing checks that a stored type is one of these.
     */
    public static final int MSG_TYPE_CONNECT = 1001;
    public static final int MSG_TYPE_DISCONNECT = 1002;
    public static final int MSG_TYPE_DIAG_CMD = 1003;
    public static final int MSG_TYPE_DOWNLOAD_FILE = 1004;
    public static final int MSG_TYPE_PROGRESS = 1005;
    public static final int MSG_TYPE_CRC32 = 1006;
    public static final int MSG_TYPE_ECU_BRUSH = 1007;
    public static final int MSG_TYPE_END = 9999;

    // 返回值
    public static final int RET_SUCCESS = 0;
    /**
     * Result codes for ret. ret2Str has text for 0 through 10 and reports any other value, RET_END
     * included, as an unknown result.
     */
    public static final int RET_FILE_NOT_EXIST = 1;
    public static final int RET_FILE_OPEN_FAILED = 2;
    public static final int RET_FILE_FORMAT_ERROR = 3;
    public static final int RET_SECURITY_CHECK_FAILED = 4;
    public static final int RET_AUTHORIZATION_FAILED = 5;
    public static final int RET_CANCELED_BY_USER = 6;
    public static final int RET_CMD_NO_ANSWER = 7;
    public static final int RET_DOWNLOAD_FAILED = 8;
    public static final int RET_CRC_FAILED = 9;
    public static final int RET_IN_EXECUTION = 10;
    /**
     * These three reuse the values 1, 3 and 2 of the file-error codes above. A ret of 1 therefore
     * equals RET_FILE_NOT_EXIST, and ret2Str(RET_VCI_BYE) returns the file-format-error text.
     */
    public static final int RET_CONNECTED_ALREADY = 1;
    public static final int RET_VCI_BYE = 3;
    public static final int RET_REASON_UNKOWN = 2;

    public static final int RET_END = 9999;

    // 诊断状态
    public static final int STATE_SUCCESS = RET_SUCCESS;
    /**
     * State codes alias result values 0 to 3, so STATE_TIMEOUT equals RET_FILE_NOT_EXIST. Read a
     * state through state2Str, not ret2Str.
     */
    public static final int STATE_TIMEOUT = RET_FILE_NOT_EXIST;
    public static final int STATE_ILLEGAL = RET_FILE_OPEN_FAILED;
    public static final int STATE_ORDER_END = RET_FILE_FORMAT_ERROR;
    public static final int STATE_END = RET_END;

    /**
     * Each mode value 1, 2 and 3 has two names, so a stored mode cannot show which of its names
     * was used to set it.
     */
    public static final int MODE_DOWNLOAD = 1;
    public static final int MODE_BRUSH_FILE = 1;

    public static final int MODE_UPGRADE_BIN_FILE = 2;
    public static final int MODE_BRUSH = 2;

    public static final int MODE_FENCE_FILE = 3;
    public static final int MODE_CRC32_VERIFY = 3;

    public static final int MODE_END = 9999;

    /**
     * Only RET_SUCCESS counts; RET_IN_EXECUTION and every other code return false.
     */
    public static boolean isSuccessRet(int nRet) {
        return nRet == RET_SUCCESS;
    }

    /**
     * Any code without a case, such as 11 or 9999, falls to the default and gets the
     * unknown-result text rather than an exception.
     */
    public static String ret2Str(int nRet) {
        switch (nRet) {
            case RET_SUCCESS:
                return "成功";
            case RET_FILE_NOT_EXIST:
                return "文件不存在";
            case RET_FILE_OPEN_FAILED:
                return "文件打开失敗";
            case RET_FILE_FORMAT_ERROR:
                return "文件格式不正确或无效";
            case RET_SECURITY_CHECK_FAILED:
                return "安全校验没通过";
            case RET_AUTHORIZATION_FAILED:
                return "向电脑板申请权限失败";
            case RET_CANCELED_BY_USER:
                return "用户取消";
            case RET_CMD_NO_ANSWER:
                return "命令无回应";
            case RET_DOWNLOAD_FAILED:
                return "下载失败";
            case RET_CRC_FAILED:
                return "校验失败";
            case RET_IN_EXECUTION:
                return "执行中";
            default:
                return "未知结果";
        }
    }

    /**
     * Covers the four state codes only. Because the values coincide, passing RET_FILE_NOT_EXIST
     * (1) returns the timeout text.
     */
    public static String state2Str(int state) {
        switch (state) {
            case STATE_SUCCESS:
                return "成功";
            case STATE_TIMEOUT:
                return "超时";
            case STATE_ILLEGAL:
                return "请求不合法";
            case STATE_ORDER_END:
                return "诊断订单已结束/诊断连接已中断";
            default:
                return "未知状态";
        }
    }

    /**
     * Fields keep Java defaults, 0 or null, until a setter runs; no constructor sets them.
     */
    private int type;
    private String ord_num;
    private String dia_id;
    private String vci_id;
    private int ser_num;
    private int ts;
    private String data;

    private int mode;
    private String url;
    private String crc;

    private String vehicle;
    private String node;

    private int secret;

    /**
     * setEcu_info keeps the caller's list reference and getEcu_info hands that same reference
     * back. Edits to the list on either side therefore show in this message.
     */
    private List<String> ecu_info;

    /**
     * 返回结果码
     */
    private int ret;
    /**
     * 执行状态码
     */
    private int state;
    /**
     * 进度
     */
    private int progress;

    public int getType() {
        return type;
    }

    public String getOrd_num() {
        return ord_num;
    }

    public String getDia_id() {
        return dia_id;
    }

    public String getVci_id() {
        return vci_id;
    }

    public int getSer_num() {
        return ser_num;
    }

    public int getTs() {
        return ts;
    }

    public String getData() {
        return data;
    }

    public int getMode() {
        return mode;
    }

    public String getUrl() {
        return url;
    }

    public String getCrc() {
        return crc;
    }

    public String getVehicle() {
        return vehicle;
    }

    public String getNode() {
        return node;
    }

    public int getSecret() {
        return secret;
    }

    public int getRet() {
        return ret;
    }

    public int getState() {
        return state;
    }

    public int getProgress() {
        return progress;
    }

    public List<String> getEcu_info() {
        return ecu_info;
    }

    /**
     * Every setter assigns one field and returns this, so a message can be built in one
     * expression, for example new MqttMsg().setType(MSG_TYPE_PROGRESS).setProgress(50).
     */
    public MqttMsg setType(int type) {
        this.type = type;
        return this;
    }

    public MqttMsg setOrd_num(String ord_num) {
        this.ord_num = ord_num;
        return this;
    }

    public MqttMsg setDia_id(String dia_id) {
        this.dia_id = dia_id;
        return this;
    }

    public MqttMsg setVci_id(String vci_id) {
        this.vci_id = vci_id;
        return this;
    }

    public MqttMsg setSer_num(int ser_num) {
        this.ser_num = ser_num;
        return this;
    }

    public MqttMsg setTs(int ts) {
        this.ts = ts;
        return this;
    }

    public MqttMsg setData(String data) {
        this.data = data;
        return this;
    }

    public MqttMsg setMode(int mode) {
        this.mode = mode;
        return this;
    }

    public MqttMsg setUrl(String url) {
        this.url = url;
        return this;
    }

    public MqttMsg setCrc(String crc) {
        this.crc = crc;
        return this;
    }

    public MqttMsg setVehicle(String vehicle) {
        this.vehicle = vehicle;
        return this;
    }

    public MqttMsg setNode(String node) {
        this.node = node;
        return this;
    }

    public MqttMsg setSecret(int secret) {
        this.secret = secret;
        return this;
    }

    public MqttMsg setRet(int ret) {
        this.ret = ret;
        return this;
    }

    public MqttMsg setState(int state) {
        this.state = state;
        return this;
    }

    public MqttMsg setProgress(int progress) {
        this.progress = progress;
        return this;
    }

    public MqttMsg setEcu_info(List<String> ecu_info) {
        this.ecu_info = ecu_info;
        return this;
    }

    /**
     * String fields print inside double quotes, so a null one appears as null between quotes.
     * ecu_info prints through the list's own toString.
     */
    @Override
    public String toString() {
        return "\n    MqttMsg{\n" +
                "        type=" + type + "\n" +
                "        ord_num=\"" + ord_num + '"' + "\n" +
                "        dia_id=\"" + dia_id + '"' + "\n" +
                "        vci_id=\"" + vci_id + '"' + "\n" +
                "        ser_num=" + ser_num + "\n" +
                "        ts=" + ts + "\n" +
                "        data=\"" + data + '"' + "\n" +
                "        mode=" + mode + "\n" +
                "        url=\"" + url + '"' + "\n" +
                "        crc=\"" + crc + '"' + "\n" +
                "        vehicle=\"" + vehicle + '"' + "\n" +
                "        node=\"" + node + '"' + "\n" +
                "        secret=" + secret + "\n" +
                "        ret=" + ret + "\n" +
                "        state=" + state + "\n" +
                "        progress=" + progress + "\n" +
                "        ecu_info=" + ecu_info + "\n" +
                "    }MqttMsg\n";
    }
}
