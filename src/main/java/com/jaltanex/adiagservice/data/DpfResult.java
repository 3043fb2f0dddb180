/*
 * Serializable result of a DPF request: an error code, a message, an acceptance flag and a list of
 * DpfInfo items, with fastjson names set for the code and the list.
 */
package com.jaltanex.adiagservice.data;

import java.io.Serializable;
import java.util.List;

import com.alibaba.fastjson.annotation.JSONField;

public class DpfResult implements Serializable {
    /**
     * Bound to the JSON key error_code; it keeps the int default 0 when that key is absent.
     */
    @JSONField(name = "error_code")
    private int error;
    private String msg;
    private boolean accept;
    /**
     * Bound to the JSON key dpf_info_list; it stays null when the key is absent.
     */
    @JSONField(name = "dpf_info_list")
    private List<DpfInfo> dpfInfoList;

    public boolean getAccept() {
        return accept;
    }

    public List<DpfInfo> getDpfInfoList() {
        return dpfInfoList;
    }

    public int getError() {
        return error;
    }

    public String getMsg() {
        return msg;
    }

    public DpfResult setAccept(boolean accept) {
        this.accept = accept;
        return this;
    }

    public DpfResult setDpfInfoList(List<DpfInfo> dpfInfoList) {
        this.dpfInfoList = dpfInfoList;
        return this;
    }

    public DpfResult setError(int error) {
        this.error = error;
        return this;
    }

    public DpfResult setMsg(String msg) {
        this.msg = msg;
        return this;
    }

    @Override
    public String toString() {
        return "\n    DpfResult{" +
                "\n        dpfInfoList=" + dpfInfoList + 
                "\n        error=" + error + 
                "\n        accept=" + accept + 
                "\n        msg=\"" + msg + "\"" + 
                "\n    }DpfResult\n";
    }
}
