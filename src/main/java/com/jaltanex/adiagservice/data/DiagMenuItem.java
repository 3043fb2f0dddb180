/*
 * Serializable diagnostic menu entry with an id, display text, a type code, URL, DTC text, system
 * id and fault code. Several getters choose between text and dtc based on the type and on whether
 * dtc is empty.
 */
package com.jaltanex.adiagservice.data;

import java.io.Serializable;

public class DiagMenuItem implements Serializable {
    private int id;
    private String text;
    /**
     * Starts at 0, the value for which both getMenu and getReportInfo return text.
     */
    private int type = 0;
    private String url;
    private String dtc;
    private String systemid;
    private String faultCode;

    public DiagMenuItem() {
    }

    public DiagMenuItem(int id, String text) {
        this.text = text;
        this.id = id;
    }

    public String getDtc() {
        return dtc;
    }

    /**
     * Returns text when dtc is null or empty, otherwise dtc; type is not consulted.
     */
    public String getDtcDes() {
        if (dtc == null || dtc.isEmpty()) {
            return text;
        }
        return dtc;
    }

    public String getFaultCode() {
        return faultCode;
    }

    public int getId() {
        return id;
    }

    /**
     * Types 0 and 3 show text; any other type shows dtc even when it is null, e.g. type 1 with dtc
     * null returns null.
     */
    public String getMenu() {
        if ((type != 0 && type != 3)) {
            return dtc;
        }
        return text;
    }

    /**
     * Type 0 always gives text; other types give dtc unless it is null or empty, e.g. type 3 with
     * dtc "" returns text.
     */
    public String getReportInfo() {
        if (type == 0 || (dtc == null || dtc.isEmpty())) {
            return text;
        }
        return dtc;
    }

    public String getSystemid() {
        return systemid;
    }

    public String getText() {
        return text;
    }

    public int getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    /**
     * An item counts as a DTC item only by a non-empty faultCode, not by its type or dtc.
     */
    public boolean isDtcItem() {
        return faultCode != null && !faultCode.isEmpty();
    }

    public void setDtc(String dtc) {
        this.dtc = dtc;
    }

    public DiagMenuItem setFaultCode(String faultCode) {
        this.faultCode = faultCode;
        return this;
    }

    public void setId(int id) {
        this.id = id;
    }

    public DiagMenuItem setSystemid(String systemid) {
        this.systemid = systemid;
        return this;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public String toString() {
        return "\n    DiagMenuItem{" +
                "\n        id=" + id + 
                "\n        text=\"" + text + "\"" + 
                "\n        type=" + type + 
                "\n        url=\"" + url + "\"" + 
                "\n        dtc=\"" + dtc + "\"" + 
                "\n        systemid=\"" + systemid + "\"" + 
                "\n        faultCode=\"" + faultCode + "\"" + 
                "\n    }DiagMenuItem\n";
    }
}
