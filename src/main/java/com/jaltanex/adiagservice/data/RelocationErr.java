/*
 * Serializable error bean with a numeric code, a description and a message. Its fastjson
 * @JSONField annotations map the fields to the JSON keys err_code, err_des and err_msg. Setters
 * return this for chaining.
 */
package com.jaltanex.adiagservice.data;

import java.io.Serializable;

import com.alibaba.fastjson.annotation.JSONField;

public class RelocationErr implements Serializable {
    /**
     * As a primitive int, errCode stays 0 when it is never set.
     */
    @JSONField(name = "err_code")
    private int errCode;
    @JSONField(name = "err_des")
    private String errDes;
    @JSONField(name = "err_msg")
    private String errMsg;


    public int getErrCode() {
        return errCode;
    }

    public String getErrDes() {
        return errDes;
    }

    public String getErrMsg() {
        return errMsg;
    }

    public RelocationErr setErrCode(int errCode) {
        this.errCode = errCode;
        return this;
    }

    public RelocationErr setErrDes(String errDes) {
        this.errDes = errDes;
        return this;
    }

    public RelocationErr setErrMsg(String errMsg) {
        this.errMsg = errMsg;
        return this;
    }

    @Override
    public String toString() {
        return "\n" +
                "    RelocationErr{\n" +
                "        errCode=" + errCode + "\n" +
                "        errMsg=\"" + errMsg + "\"\n" +
                "        errDes=\"" + errDes + "\"\n" +
                "    }RelocationErr\n";
    }
}
