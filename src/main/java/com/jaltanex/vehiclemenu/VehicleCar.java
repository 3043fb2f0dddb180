/*
 * One car entry of the vehicle menu, stored in the car_kind table and passed between Android
 * components as a Parcelable. Each car records the series (classic) and group it belongs to by id
 * and name, with its own car id, display name, function string, pinyin forms for search, and icon
 * and path data. Identity for equals and hashCode is the carId string alone, while the int id is
 * only the database row key. Name changes by language go through setLangName, and the car reports
 * its language id as carId with the type "car".
 */
package com.jaltanex.vehiclemenu;

import android.os.Parcel;
import android.os.Parcelable;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

@Table(name = "car_kind")
public class VehicleCar extends LangItem implements Parcelable {
    private static final String HTTP_URL_HEAD = "http";
    private static final String PATH_LEVEL = "/";
    /**
     * Rebuilds a car with the protected Parcel constructor, which reads fields in the same order
     * writeToParcel wrote them.
     */
    public static final Parcelable.Creator<VehicleCar> CREATOR = new Parcelable.Creator<VehicleCar>() {
        @Override
        public VehicleCar createFromParcel(Parcel source) {
            return new VehicleCar(source);
        }

        @Override
        public VehicleCar[] newArray(int size) {
            return new VehicleCar[size];
        }
    };

    // Row id: stock xUtils 3.8.5 creates no table without an id column.
    @Column(name = "id", isId = true)
    private int id;

    //车型系列
    @Column(name = "classic_name")
    private String classicName;
    @Column(name = "classic_id")
    private String classicId;
    //车型分组
    @Column(name = "group_name")
    private String groupName;
    @Column(name = "group_id")
    private String groupId;
    //车型
    @Column(name = "car_id")
    private String carId;
    @Column(name = "name")
    private String carName;

    @Column(name = "func")
    private String func;

    /**
     * Both pinyin fields are public and also have getters and setters, so they can be changed
     * directly.
     */
    @Column(name = "pinyin_head")
    public String firstPinYin;
    @Column(name = "pinyin")
    public String pinyin;
    @Column(name = "log")
    private String log;
    @Column(name = "icon")
    private String icon;

    //支持外部指定图标地址
    @Column(name = "icon_url")
    private String iconUrl;

    @Column(name = "path")
    private String path;

    @Column(name = "icon_type")
    private String iconType;

    // 试用类型
    private boolean tryout;

    public VehicleCar() {
    }

    private boolean strEmpty(String str) {
        return null == str || str.isEmpty();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Two cars are equal when their carId strings match; every other field, including the row id,
     * is ignored.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }

        VehicleCar car = (VehicleCar) obj;

        if (!carId.equals(car.carId)) {
            return false;
        }

        return true;
    }

    public String getCarId() {
        return carId;
    }

    public String getCarName() {
        return carName;
    }

    public String getClassicId() {
        return classicId;
    }

    public String getClassicName() {
        return classicName;
    }

    public String getFirstPinYin() {
        return firstPinYin;
    }

    public String getFunc() {
        return func;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public String getIcon() {
        return icon;
    }

    public String getIconType() {
        return iconType;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    /**
     * Lets per-language name lookups key a car by its carId under the type "car".
     */
    @Override
    public String getLangId() {
        return getCarId();
    }

    @Override
    public String getLangType() {
        return "car";
    }

    public String getLog() {
        return log;
    }

    public String getPath() {
        return path;
    }

    public String getPinyin() {
        return pinyin;
    }

    public boolean getTryout() {
        return tryout;
    }

    /**
     * Uses the same carId as equals, so equal cars hash alike in sets and maps.
     */
    @Override
    public int hashCode() {
        return carId.hashCode();
    }

    public void setCarId(String carId) {
        this.carId = carId;
    }

    protected void setCarName(String carName) {
        this.carName = carName;
    }

    public void setClassicId(String classicId) {
        this.classicId = classicId;
    }

    protected void setClassicName(String classicName) {
        this.classicName = classicName;
    }

    public void setFirstPinYin(String firstPinYin) {
        this.firstPinYin = firstPinYin;
    }

    public void setFunc(String func) {
        this.func = func;
    }

    protected void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    protected void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setIconType(String iconType) {
        this.iconType = iconType;
    }

    public VehicleCar setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
        return this;
    }

    /**
     * Sets carId, the business id, not the int row id.
     */
    public void setId(String id) {
        this.carId = id;
    }

    @Override
    public void setLangName(String langName) {
        // A translated name replaces carName.
        this.setCarName(langName);
    }

    public void setLog(String log) {
        this.log = log;
    }

    /**
     * Does the same as the protected setCarName but is public.
     */
    public void setName(String name) {
        this.carName = name;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public VehicleCar setPinyin(String pinyin) {
        this.pinyin = pinyin;
        return this;
    }

    public VehicleCar setTryout(boolean tryout) {
        this.tryout = tryout;
        return this;
    }

    @Override
    public String toString() {
        // Omits the row id and tryout.
        return "\n    VehicleCar{" +
                "\n        classicName=\"" + classicName + "\"" +
                "\n        classicId=\"" + classicId + "\"" +
                "\n        groupName=\"" + groupName + "\"" +
                "\n        groupId=\"" + groupId + "\"" +
                "\n        carId=\"" + carId + "\"" +
                "\n        carName=\"" + carName + "\"" +
                "\n        func=\"" + func + "\"" +
                "\n        firstPinYin=\"" + firstPinYin + "\"" +
                "\n        pinyin=\"" + pinyin + "\"" +
                "\n        log=\"" + log + "\"" +
                "\n        icon=\"" + icon + "\"" +
                "\n        iconUrl=\"" + iconUrl + "\"" +
                "\n        path=\"" + path + "\"" +
                "\n        iconType=\"" + iconType + "\"" +
                "\n    }" + "VehicleCar" +
                "\n";
    }

    /**
     * The write order here must match the read order in the Parcel constructor exactly, since a
     * Parcel has no field names; adding a field means adding it at the same place in both. Only
     * this class's own fields are written.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.classicName);
        dest.writeString(this.classicId);
        dest.writeString(this.groupName);
        dest.writeString(this.groupId);
        dest.writeString(this.carId);
        dest.writeString(this.carName);
        dest.writeString(this.func);
        dest.writeString(this.log);
        dest.writeString(this.icon);
        dest.writeString(this.path);
        dest.writeString(this.iconType);
        // Stored as 1 or 0 because it is written as an int; the reader treats any value above 0 as
        // true.
        dest.writeInt(this.tryout ? 1 : 0);
        dest.writeString(this.iconUrl);
        dest.writeString(this.firstPinYin);
        dest.writeString(this.pinyin);
        dest.writeInt(this.id);
    }

    /**
     * Reads the fields back in the order writeToParcel wrote them, ending with the row id.
     */
    protected VehicleCar(Parcel in) {
        this.classicName = in.readString();
        this.classicId = in.readString();
        this.groupName = in.readString();
        this.groupId = in.readString();
        this.carId = in.readString();
        this.carName = in.readString();
        this.func = in.readString();
        this.log = in.readString();
        this.icon = in.readString();
        this.path = in.readString();
        this.iconType = in.readString();
        this.tryout = in.readInt() > 0;
        this.iconUrl = in.readString();
        this.firstPinYin = in.readString();
        this.pinyin = in.readString();
        this.id = in.readInt();
    }

}
