/*
 * Fault-code record with a code, description, status, help text and data streams. It travels by
 * Java serialization and as an Android Parcelable. Streams can also arrive in groups: setStrm_grp
 * merges the groups into the flat stream list and tags each added stream with its group name.
 * toReportInfo converts the record to the adiagjni DtcInfo type used for reports. Only code, des,
 * status, help and stream go through the Parcel.
 */
package com.jaltanex.adiagservice.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class DtcInfo implements Serializable, Parcelable {
    private String code;
    private String des;
    private String status;
    private String help;
    private List<StreamInfo> stream;
    private List<StreamGrp> strm_grp;

    public DtcInfo() {
    }

    private boolean listIsEmpty(List list) {
        return list == null || list.isEmpty();
    }

    // Merges the streams of all groups; a stream present in several groups gets one value per group
    private void setStreamList() {
        if (listIsEmpty(strm_grp)) {
            return;
        }

        // Merged streams are appended to any list already set through setStream, not to a new one.
        if (stream == null) {
            stream = new ArrayList<>();
        }

        for (StreamGrp grp : strm_grp) {
            if (grp == null || listIsEmpty(grp.getStream())) {
                continue;
            }

            for (StreamInfo info : grp.getStream()) {
                // contains and indexOf rely on StreamInfo.equals, so streams equal under it end up
                // as one entry.
                if (!stream.contains(info)) {
                    try {
                        // The clone, not the group's own object, is tagged with the group name and
                        // added. If cloning throws, the stream is skipped after its trace is
                        // printed.
                        StreamInfo clone = (StreamInfo) info.clone();
                        clone.setGroupName(grp.getGrp_name());
                        stream.add(clone);
                    } catch (CloneNotSupportedException e) {
                        e.printStackTrace();
                    }
                } else {
                    // The first repeat prefixes the stored value with its group name; later
                    // repeats only append. E.g. a stream in groups A (value 1) and B (value 2)
                    // becomes "A:1\nB:2", and a third group C with value 3 adds "\nC:3".
                    StreamInfo item = stream.get(stream.indexOf(info));
                    String value = item.getValue();
                    if (!value.contains("\n")) {
                        value = item.getGroupName() + ":" + value;
                    }
                    value += "\n" + grp.getGrp_name() + ":" + info.getValue();
                    item.setValue(value);
                }
            }

        }

    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getCode() {
        return code;
    }

    public String getDes() {
        return des;
    }

    public String getHelp() {
        return help;
    }

    public String getStatus() {
        return status;
    }

    public List<StreamInfo> getStream() {
        return stream;
    }

    public List<StreamGrp> getStrm_grp() {
        return strm_grp;
    }

    public DtcInfo setCode(String code) {
        this.code = code;
        return this;
    }

    public DtcInfo setDes(String des) {
        this.des = des;
        return this;
    }

    public DtcInfo setHelp(String help) {
        this.help = help;
        return this;
    }

    public DtcInfo setStatus(String status) {
        this.status = status;
        return this;
    }

    public DtcInfo setStream(List<StreamInfo> stream) {
        this.stream = stream;
        return this;
    }

    /**
     * Call setStream before this method. Merging appends into the current stream list, and a later
     * setStream would replace the merged result.
     */
    public DtcInfo setStrm_grp(List<StreamGrp> strm_grp) {
        this.strm_grp = strm_grp;
        setStreamList();
        return this;
    }

    /**
     * Copies only code, description and status; help and streams are left out of the report
     * record.
     */
    public com.jaltanex.adiagjni.data.DtcInfo toReportInfo() {
        com.jaltanex.adiagjni.data.DtcInfo dtcInfo = new com.jaltanex.adiagjni.data.DtcInfo();
        dtcInfo.code = getCode();
        dtcInfo.name = getDes();
        dtcInfo.state = getStatus();
        return dtcInfo;
    }

    @Override
    public String toString() {
        return "DtcInfo{" +
                "code='" + code + '\'' +
                ", des='" + des + '\'' +
                ", status='" + status + '\'' +
                ", help='" + help + '\'' +
                ", stream=" + stream +
                ", strm_grp=" + strm_grp +
                '}';
    }

    /**
     * The write order must match the reads in the Parcel constructor. strm_grp is not written, so
     * a parceled copy carries only the already merged stream list.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.code);
        dest.writeString(this.des);
        dest.writeString(this.status);
        dest.writeString(this.help);
        dest.writeTypedList(this.stream);
    }

    protected DtcInfo(Parcel in) {
        this.code = in.readString();
        this.des = in.readString();
        this.status = in.readString();
        this.help = in.readString();
        this.stream = in.createTypedArrayList(StreamInfo.CREATOR);
    }

    /**
     * Required by the Parcelable contract; it rebuilds instances from a Parcel through the
     * protected constructor.
     */
    public static final Parcelable.Creator<DtcInfo> CREATOR = new Parcelable.Creator<DtcInfo>() {
        @Override
        public DtcInfo createFromParcel(Parcel source) {
            return new DtcInfo(source);
        }

        @Override
        public DtcInfo[] newArray(int size) {
            return new DtcInfo[size];
        }
    };
}
