/*
 * Holds one scanned fault code as a JSON-mapped bean. The error_code key maps to errorCode through
 * @JSONField, and the other fields use keys of their own names. Each setter returns the item, so
 * calls can be chained.
 */
package com.jaltanex.adiagservice.data;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * One fault code found by the DPF system scan: its code, content and description.
 */
public class DPFSystemScanFaultCodeItem implements Serializable {
    /**
     * id stays 0 when it is never set.
     */
    private int id;
    @JSONField(name = "error_code")
    private String errorCode;
    private String content;
    private String desc;

    public int getId() {
        return id;
    }

    public DPFSystemScanFaultCodeItem setId(int id) {
        this.id = id;
        return this;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public DPFSystemScanFaultCodeItem setErrorCode(String errorCode) {
        this.errorCode = errorCode;
        return this;
    }

    public String getContent() {
        return content;
    }

    public DPFSystemScanFaultCodeItem setContent(String content) {
        this.content = content;
        return this;
    }

    public String getDesc() {
        return desc;
    }

    public DPFSystemScanFaultCodeItem setDesc(String desc) {
        this.desc = desc;
        return this;
    }
}
