/*
 * A car series (classic) that holds its list of groups, stored in the car_classic table and passed
 * between components as a Parcelable. The classic id is both the primary key and the identity used
 * by equals and the language lookup. The group list is not a column, so it is filled in memory or
 * carried through a parcel, where each group writes its own cars in turn. copy makes a filtered
 * view of this series that leaves out one group.
 */
package com.jaltanex.vehiclemenu;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

@Table(name = "car_classic")
public class VehicleClassic extends LangItem implements Parcelable {
    public static final Parcelable.Creator<VehicleClassic> CREATOR = new Parcelable.Creator<VehicleClassic>() {
        @Override
        public VehicleClassic createFromParcel(Parcel source) {
            return new VehicleClassic(source);
        }

        @Override
        public VehicleClassic[] newArray(int size) {
            return new VehicleClassic[size];
        }
    };

    /**
     * The string classic id is the table's primary key.
     */
    @Column(name = "id", isId = true)
    private String classicId;

    @Column(name = "name")
    private String classicName;

    /**
     * Not stored by xUtils; it is kept in memory and carried through writeToParcel.
     */
    private List<VehicleGroup> groupList;


    /**
     * Starts with empty strings and an empty list so a new object never returns null from these
     * getters.
     */
    public VehicleClassic() {
        classicName = "";
        classicId = "";
        groupList = new ArrayList<>();
    }

    /**
     * Gives a new classic with the same id and name and a new list holding the same group objects,
     * minus any whose groupId equals exceptId. With groups g1, g2, g3 and exceptId "g2", the copy
     * has [g1, g3]. The groups are shared rather than copied, so edits to them show in both
     * objects, and a null exceptId keeps every group.
     */
    public VehicleClassic copy(String exceptId) {
        VehicleClassic vclassic = new VehicleClassic();
        vclassic.setClassicId(this.getClassicId());
        vclassic.setClassicName(this.getClassicName());

        List<VehicleGroup> list = new ArrayList<>();
        vclassic.setGroupList(list);

        for (VehicleGroup vGroup : this.getGroupList()) {
            if (!vGroup.getGroupId().equals(exceptId)) {
                list.add(vGroup);
            }
        }

        return vclassic;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Compares classicId only, so two objects with the same id but different names or groups are
     * equal.
     */
    @Override
    public boolean equals(Object obj) {
        VehicleClassic vclassic = (VehicleClassic) obj;
        return this.classicId.equals(vclassic.getClassicId());
    }

    public String getClassicId() {
        return classicId;
    }

    public String getClassicName() {
        return classicName;
    }

    public List<VehicleGroup> getGroupList() {
        return groupList;
    }

    @Override
    public String getLangId() {
        return getClassicId();
    }

    @Override
    public String getLangType() {
        return "classic";
    }


    /**
     * Does the same as setGroupList.
     */
    public void setCarGroup(List<VehicleGroup> vehicleGroupList) {
        this.groupList = vehicleGroupList;
    }

    protected void setClassicId(String classicId) {
        this.classicId = classicId;
    }

    protected void setClassicName(String classicName) {
        this.classicName = classicName;
    }

    public void setGroupList(List<VehicleGroup> groupList) {
        this.groupList = groupList;
    }

    /**
     * Sets classicId, which is the primary key here.
     */
    public void setId(String menuId) {
        this.setClassicId(menuId);
    }

    @Override
    public void setLangName(String langName) {
        setClassicName(langName);
    }

    public void setName(String name) {
        this.setClassicName(name);
    }

    @Override
    public String toString() {
        return "\n    VehicleClassic{" +
                "\n        classicId=\"" + classicId + "\"" +
                "\n        classicName=\"" + classicName + "\"" +
                "\n        groupList=" + groupList +
                "\n    }" + "VehicleClassic" +
                "\n";
    }

    /**
     * The order is classicId, classicName, then the groups, each written by
     * VehicleGroup.writeToParcel; the Parcel constructor must read in this same order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.classicId);
        dest.writeString(this.classicName);
        dest.writeTypedList(this.groupList);
    }

    protected VehicleClassic(Parcel in) {
        this.classicId = in.readString();
        this.classicName = in.readString();
        // Uses VehicleGroup.CREATOR to rebuild each group, which in turn rebuilds its cars.
        this.groupList = in.createTypedArrayList(VehicleGroup.CREATOR);
    }
}
