/*
 * Holds an error number and a message. Setters return this, so calls can be chained, and msg stays
 * null until set.
 */
package com.jaltanex.diag.data.batry_test;

import java.io.Serializable;

public class BatteryTestStartResult implements Serializable {
    private int error;
    private String msg;

    public int getError() {
        return error;
    }

    public String getMsg() {
        return msg;
    }

    public BatteryTestStartResult setError(int error) {
        this.error = error;
        return this;
    }

    public BatteryTestStartResult setMsg(String msg) {
        this.msg = msg;
        return this;
    }

    @Override
    public String toString() {
        return  "\n" +
                "    BatteryTestStartResult{\n" +
                "        error=" + error + "\n" +
                "        msg=\"" + msg + "\"\n" +
                "    }BatteryTestStartResult\n";
    }
}
