/*
 * Describes one data-stream reading as nine strings: id, name, unit, raw value, display value,
 * maximum, minimum, description and group name. It can travel both as a Java Serializable and as
 * an Android Parcelable, and writeToParcel and the Parcel constructor must keep the same field
 * order. Equality and hashing depend only on id, so two readings of the same stream with different
 * values compare equal and collapse into one entry in a HashSet. clone gives a shallow copy
 * through Object.clone.
 */
package com.jaltanex.adiagservice.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class StreamInfo implements Serializable, Parcelable, Cloneable {

    /**
     * id : 数据流ID号
     * name : 数据流名称
     * unit : 单位
     * value : 数值
     * valueShow : 数值显示
     * des : 描述信息
     */
    private String id;
    private String name;
    private String unit;
    private String value;

    private String valueShow;
    private String maxValue;
    private String minValue;
    private String des;
    private String groupName;

    /**
     * Leaves every field null, so id must be set before hashCode or equals is used on the object.
     */
    public StreamInfo() {
    }

    public String getDes() {
        return des;
    }

    public String getGroupName() {
        return groupName;
    }

    public String getId() {
        return id;
    }

    public String getMaxValue() {
        return maxValue;
    }

    public String getMinValue() {
        return minValue;
    }

    public String getName() {
        return name;
    }

    public String getUnit() {
        return unit;
    }

    public String getValue() {
        return value;
    }

    public String getValueShow() {
        return valueShow;
    }

    public StreamInfo setDes(String des) {
        this.des = des;
        return this;
    }

    public StreamInfo setGroupName(String groupName) {
        this.groupName = groupName;
        return this;
    }

    public StreamInfo setId(String id) {
        this.id = id;
        return this;
    }

    public StreamInfo setMaxValue(String maxValue) {
        this.maxValue = maxValue;
        return this;
    }

    public StreamInfo setMinValue(String minValue) {
        this.minValue = minValue;
        return this;
    }

    public StreamInfo setName(String name) {
        this.name = name;
        return this;
    }

    public StreamInfo setUnit(String unit) {
        this.unit = unit;
        return this;
    }

    public StreamInfo setValue(String value) {
        this.value = value;
        return this;
    }

    public StreamInfo setValueShow(String valueShow) {
        this.valueShow = valueShow;
        return this;
    }

    /**
     * Object.clone copies the fields shallowly, and because Strings are immutable, later setter
     * calls on the copy do not affect the original. The method is protected, so outside callers in
     * other packages cannot reach it.
     */
    @Override
    protected Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    @Override
    public String toString() {
        return "StreamInfo{" +
                "id='" + id + '\'' +
                ", name='" + name + '\'' +
                ", unit='" + unit + '\'' +
                ", value='" + value + '\'' +
                ", valueShow='" + valueShow + '\'' +
                ", maxValue='" + maxValue + '\'' +
                ", minValue='" + minValue + '\'' +
                ", des='" + des + '\'' +
                ", groupName='" + groupName + '\'' +
                '}';
    }

    @Override
    public int hashCode() {
        // Requires a non-null id: with id null this throws NullPointerException, for example when
        // a freshly constructed instance is put into a HashMap.
        return id.hashCode();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Comparing getClass rejects subclasses, so equality holds only between objects of exactly
        // the same class.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        StreamInfo that = (StreamInfo) o;
        // Only id is compared, so entries with id "1" and values "10" and "20" are equal. A null
        // id on this side throws, while a null id only on the other side gives false.
        return id.equals(that.id);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order defines the parcel layout. The Parcel constructor reads the same nine
        // strings in the same order, so a new field must take the same position in both.
        dest.writeString(this.id);
        dest.writeString(this.name);
        dest.writeString(this.unit);
        dest.writeString(this.value);
        dest.writeString(this.valueShow);
        dest.writeString(this.maxValue);
        dest.writeString(this.minValue);
        dest.writeString(this.des);
        dest.writeString(this.groupName);
    }

    /**
     * Mirrors writeToParcel step by step; reading in any other order would assign values to the
     * wrong fields.
     */
    protected StreamInfo(Parcel in) {
        this.id = in.readString();
        this.name = in.readString();
        this.unit = in.readString();
        this.value = in.readString();
        this.valueShow = in.readString();
        this.maxValue = in.readString();
        this.minValue = in.readString();
        this.des = in.readString();
        this.groupName = in.readString();
    }

    /**
     * Android looks up this static CREATOR to rebuild instances from a Parcel, and newArray
     * supplies typed arrays.
     */
    public static final Parcelable.Creator<StreamInfo> CREATOR = new Parcelable.Creator<StreamInfo>() {
        @Override
        public StreamInfo createFromParcel(Parcel source) {
            return new StreamInfo(source);
        }

        @Override
        public StreamInfo[] newArray(int size) {
            return new StreamInfo[size];
        }
    };
}
