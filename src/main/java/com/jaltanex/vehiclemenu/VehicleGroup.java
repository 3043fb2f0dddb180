/*
 * A group of cars within a series, stored in the car_group table and passed between components as
 * a Parcelable. Each group keeps its own group id and name, the id and name of the series it
 * belongs to, and in memory a list of its cars. Identity for equals and the language lookup is the
 * groupId string, while the int id is only the database row key. The parcel form carries the ids,
 * names and cars but not the row id.
 */
package com.jaltanex.vehiclemenu;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

@Table(name = "car_group")
public class VehicleGroup extends LangItem implements Parcelable {
    public static final Parcelable.Creator<VehicleGroup> CREATOR = new Parcelable.Creator<VehicleGroup>() {
        @Override
        public VehicleGroup createFromParcel(Parcel source) {
            return new VehicleGroup(source);
        }

        @Override
        public VehicleGroup[] newArray(int size) {
            return new VehicleGroup[size];
        }
    };
    /**
     * The int row key; it is not written to a parcel, so a group rebuilt from one has id 0.
     */
    @Column(name = "id", isId = true)
    private int id;
    //车型组
    @Column(name = "group_id")
    private String groupId;
    @Column(name = "name")
    private String groupName;

    //车型系列
    @Column(name = "classic_id")
    private String classicId;
    @Column(name = "classic_name")
    private String classicName;

    //车型
    private List<VehicleCar> carList;

    /**
     * Group name, group id and the car list start non-null, while classicId and classicName stay
     * null until set.
     */
    public VehicleGroup() {
        groupName = "";
        groupId = "";

        carList = new ArrayList<>();
    }


    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Compares groupId only; other fields, including the row id and cars, are ignored.
     */
    @Override
    public boolean equals(Object obj) {
        VehicleGroup vgroup = (VehicleGroup) obj;
        return this.getGroupId().equals(vgroup.getGroupId());
    }

    public List<VehicleCar> getCarList() {
        return carList;
    }

    public String getClassicId() {
        return classicId;
    }

    public String getClassicName() {
        return classicName;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    @Override
    public String getLangId() {
        return getGroupId();
    }

    @Override
    public String getLangType() {
        return "group";
    }

    /**
     * Public twin of the protected setCarList, which assigns the same field.
     */
    public void setCarKind(List<VehicleCar> vehicleCarList) {
        this.carList = vehicleCarList;
    }

    protected void setCarList(List<VehicleCar> carList) {
        this.carList = carList;
    }

    protected void setClassicId(String classicId) {
        this.classicId = classicId;
    }

    protected void setClassicName(String classicName) {
        this.classicName = classicName;
    }

    protected void setGroupId(String group_id) {
        this.groupId = group_id;
    }

    protected void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    /**
     * Sets groupId, not the int row id.
     */
    public void setId(String groupId) {
        this.groupId = groupId;
    }

    @Override
    public void setLangName(String langName) {
        // A translated name replaces groupName.
        setGroupName(langName);
    }

    public void setName(String name) {
        this.groupName = name;
    }

    @Override
    public String toString() {
        return "\n    VehicleGroup{" +
                "\n        groupName=\"" + groupName + "\"" +
                "\n        groupId=\"" + groupId + "\"" +
                "\n        classicName=\"" + classicName + "\"" +
                "\n        classicId=\"" + classicId + "\"" +
                "\n        carList=" + carList +
                "\n    }" + "VehicleGroup" +
                "\n";
    }

    /**
     * The order is groupName, groupId, classicName, classicId, then the cars through
     * VehicleCar.writeToParcel; the Parcel constructor reads them back in the same order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.groupName);
        dest.writeString(this.groupId);
        dest.writeString(this.classicName);
        dest.writeString(this.classicId);
        dest.writeTypedList(this.carList);
    }

    protected VehicleGroup(Parcel in) {
        this.groupName = in.readString();
        this.groupId = in.readString();
        this.classicName = in.readString();
        this.classicId = in.readString();
        // Uses VehicleCar.CREATOR, which must match how writeTypedList wrote each car.
        this.carList = in.createTypedArrayList(VehicleCar.CREATOR);
    }
}
