/*
 * Mutable display model for one trouble code, with public fields for id, code, description, state,
 * link, icon and freeze-frame flags, style and system id.
 */
package com.jaltanex.adiagservice.data;

import java.io.Serializable;

public class UIDtcInfoItem implements Serializable {
    public int id;
    public String code;
    public String desc;
    public String state;
    public boolean hasState;
    public String url;
    public boolean showIcon;
    public String systemId;
    public int style;    //误码类型
    public boolean hasFreezeFrame; //Freeze & Snapshot按钮显示
    /**
     * Leaves every field at its default: null strings, 0 and false.
     */
    public  UIDtcInfoItem(){

    }

    @Override
    public String toString() {
        // Prints only the first seven fields; systemId, style and hasFreezeFrame are left out.
        return "InfoItem{" +
                "id=" + id +
                ", code='" + code + '\'' +
                ", desc='" + desc + '\'' +
                ", state='" + state + '\'' +
                ", hasState=" + hasState +
                ", url='" + url + '\'' +
                ", showIcon=" + showIcon +
                '}';
    }

    /**
     * Sets the five given fields and sets showIcon to false; url, systemId, style and
     * hasFreezeFrame stay at their defaults.
     */
    public UIDtcInfoItem(int id, String code, String desc, String state, boolean hasState) {
        this.id = id;
        this.code = code;
        this.desc = desc;
        this.state = state;
        this.hasState = hasState;
        this.showIcon = false;
    }
}
