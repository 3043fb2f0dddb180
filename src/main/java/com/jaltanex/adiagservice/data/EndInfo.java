/*
 * Carries a job's end result: the JSON key error_code maps to the error field and msg to msg. Each
 * setter returns this for chaining.
 */
package com.jaltanex.adiagservice.data;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * End of a diagnosis job (message 10008): its error code and message.
 */
public class EndInfo implements Serializable {
    /**
     * error stays 0 when it is never set.
     */
    @JSONField(name = "error_code")
    private int error;
    private String msg;

    public int getError() {
        return error;
    }

    public EndInfo setError(int error) {
        this.error = error;
        return this;
    }

    public String getMsg() {
        return msg;
    }

    public EndInfo setMsg(String msg) {
        this.msg = msg;
        return this;
    }
}
