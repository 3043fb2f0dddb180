package com.jaltanex.adiagservice.data;

import java.io.Serializable;

/**
 * A state message that an actuation stream shows as text.
 */
public class StateMsgData implements Serializable {
    private String msg;

    public String getMsg() {
        return msg;
    }

    public StateMsgData setMsg(String msg) {
        this.msg = msg;
        return this;
    }
}
