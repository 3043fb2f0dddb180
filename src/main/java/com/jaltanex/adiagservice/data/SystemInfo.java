/*
 * Holds one vehicle system's diagnostic outcome: its id and names, grouped data streams, trouble
 * codes, version info, an integer result, an index, a classification and a channel. The result
 * value decides how trouble codes are reported. getDtcCnt and getDtcShow expose them only when
 * result is positive, isNormal needs a result of zero or above and no codes, and readDtcFailed and
 * failedMainSys check negative results through ErrorCodes. parseFromJson builds an instance from
 * JSON through JsonHelper.
 */
package com.jaltanex.adiagservice.data;

import java.io.Serializable;
import java.util.List;

import json.JsonHelper;

public class SystemInfo implements Serializable {
    private int sys_id;
    private String sys_name;
    private List<StreamGrp> strm_grp;
    private List<DtcInfo> dtc;
    private List<VerInfo> ver_info;
    private int result;
    private String short_name;
    private int ind;
    private int classic;
    private Integer channel;
    /**
     * channel starts at -1 rather than null; setChannel can still store null, and getChannel then
     * returns null.
     */
    public SystemInfo() {
        this.channel = -1;
    }

    /**
     * True only when ErrorCodes treats the system id itself as a warning code and the read failed
     * in a recoverable way. The id, not the result, is what goes to isWarningCode.
     */
    public boolean failedMainSys() {
        return ErrorCodes.isWarningCode(sys_id) && readDtcFailed();
    }

    public Integer getChannel() {
        return channel;
    }

    public int getClassic() {
        return classic;
    }

    public List<DtcInfo> getDtc() {
        return dtc;
    }

    // 获取 dtc 总个数
    public int getDtcCnt() {
        // A result of zero or below reports no codes even if dtc holds entries: result 0 with
        // three codes gives 0, while result 1 with three codes gives 3.
        if(result <= 0) {
            return 0;
        }
        return (null == dtc) ? 0 : dtc.size();
    }


    /**
     * Returns null, not an empty list, unless result is positive, so callers have to handle null.
     */
    public List<DtcInfo> getDtcShow() {
        if(result > 0) {
            return dtc;
        }
        return null;
    }

    public int getInd() {
        return ind;
    }

    public int getResult() {
        return result;
    }

    public String getShort_name() {
        return short_name;
    }

    public List<StreamGrp> getStrm_grp() {
        return strm_grp;
    }

    public int getSys_id() {
        return sys_id;
    }

    public String getSys_name() {
        return sys_name;
    }

    public List<VerInfo> getVer_info() {
        return ver_info;
    }

    public boolean isNormal() {
        // Result 0 with an empty dtc list is normal, result 1 with two codes is not, and any
        // negative result is not.
        return   (result >= 0) && (dtc == null || dtc.isEmpty());
    }

    public boolean readDtcFailed() {
        // A non-negative result never counts as a failure; a negative one counts only if
        // ErrorCodes.isRecoverable accepts it.
        return (result < 0) && (ErrorCodes.isRecoverable(result));
    }

    public SystemInfo setChannel(Integer channel) {
        this.channel = channel;
        return this;
    }

    public SystemInfo setClassic(int classic) {
        this.classic = classic;
        return this;
    }

    public SystemInfo setDtc(List<DtcInfo> dtc) {
        this.dtc = dtc;
        return this;
    }

    public SystemInfo setInd(int ind) {
        this.ind = ind;
        return this;
    }

    public SystemInfo setResult(int result) {
        this.result = result;
        return this;
    }

    public SystemInfo setShort_name(String short_name) {
        this.short_name = short_name;
        return this;
    }

    public SystemInfo setStrm_grp(List<StreamGrp> strm_grp) {
        this.strm_grp = strm_grp;
        return this;
    }

    public SystemInfo setSys_id(int sys_id) {
        this.sys_id = sys_id;
        return this;
    }

    public SystemInfo setSys_name(String sys_name) {
        this.sys_name = sys_name;
        return this;
    }

    public SystemInfo setVer_info(List<VerInfo> ver_info) {
        this.ver_info = ver_info;
        return this;
    }

    @Override
    public String toString() {
        return "\n" +
                "    SystemInfo{\n" +
                "        sys_id=" + sys_id + "\n" +
                "        sys_name=\"" + sys_name + "\"\n" +
                "        classicId=" + classic + "\n" +
                "        result=" + result + "\n" +
                "        ver_info=" + ver_info + "\n" +
                "        dtc=" + dtc + "\n" +
                "        strm_grp=" + strm_grp + "\n" +
                "    }SystemInfo\n";
    }

    /**
     * Passes err as false; how that flag changes parsing is decided by JsonHelper.fromJson.
     */
    public static SystemInfo parseFromJson(String json) {
        return parseFromJson(json, false);
    }

    public static SystemInfo parseFromJson(String json, boolean err) {
        return JsonHelper.fromJson(json, SystemInfo.class, err);
    }
}
