/*
 * Holds a final reply: an accept flag, an error code, a message and a list of ReleaseSTLValueInfo
 * entries. The error code is read from and written to JSON as error_code, while the list keeps the
 * key menuList; setters chain.
 */
package com.jaltanex.adiagservice.data;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

public class ReleaseSTLEnd implements Serializable {
    /**
     * Defaults to false and error to 0, so both keep those values unless their setters run.
     */
    private boolean accept;
    @JSONField(name = "error_code")
    private int error;
    private List<ReleaseSTLValueInfo> menuList;
    private String msg;

    public boolean getAccept() {
        return accept;
    }

    public int getError() {
        return error;
    }

    public List<ReleaseSTLValueInfo> getMenuList() {
        return menuList;
    }

    public String getMsg() {
        return msg;
    }

    public ReleaseSTLEnd setAccept(boolean accept) {
        this.accept = accept;
        return this;
    }

    public ReleaseSTLEnd setError(int error) {
        this.error = error;
        return this;
    }

    /**
     * Stores the given list reference itself; toString prints it under the name menu.
     */
    public ReleaseSTLEnd setMenuList(List<ReleaseSTLValueInfo> menu) {
        this.menuList = menu;
        return this;
    }

    public ReleaseSTLEnd setMsg(String msg) {
        this.msg = msg;
        return this;
    }

    @Override
    public String toString() {
        return "\n" +
                "    ReleaseSTLEnd{\n" +
                "        error=" + error + "\n" +
                "        accept=" + accept + "\n" +
                "        msg=\"" + msg + "\"\n" +
                "        menu=" + menuList + "\n" +
                "    }ReleaseSTLEnd\n";
    }
}
