/*
 * Maps a row of the custom_system table through xUtils annotations: a user-defined diagnostic
 * system tied to a car name, each name with pinyin and pinyin-header forms. As a text menu entry
 * it shows the diagnostic name and offers its pinyin, and it can derive a CustomCar from its car
 * columns. Identity is the integer id column, which equals, hashCode and getInd all use.
 */
package com.jaltanex.diaginfoloader.commer.data;

import menu.text.TextMenuItemHelper;

import java.io.Serializable;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * 自定义数据表:custom_system
 */

@Table(name = "custom_system")
public class CustomSystem implements Serializable, CommerTextMenuItem {
    @Column(name = "car_name")
    private String carName;
    @Column(name = "car_name_py")
    private String carNamePy;
    @Column(name = "car_name_pyh")
    private String carNamePyh;
    @Column(name = "create_time")
    private long createTime;
    @Column(name = "diag_id")
    private String diagId;
    @Column(name = "diag_ind")
    private String diagInd;
    @Column(name = "diag_name")
    private String diagName;
    @Column(name = "diag_name_py")
    private String diagNamePy;
    @Column(name = "diag_name_pyh")
    private String diagNamePyh;
    @Column(name = "ecu_index")
    private String ecuIndex;
    @Column(name = "ex_menu")
    private int exMenu;
    /**
     * Because this id alone drives equals and hashCode, instances that still hold the default 0
     * all compare equal to each other.
     */
    @Column(isId = true, name = "id")
    private int id;

    /**
     * Copies only the three car columns into a new CustomCar, so systems that share a car name
     * yield equal CustomCar values, since CustomCar compares by name.
     */
    public CustomCar createCar() {
        return new CustomCar().setName(getCarName()).setPinyin(getCarNamePy()).setPinyinHeader(getCarNamePyh());
    }

    /**
     * The classes must match exactly, so a subclass instance never equals a CustomSystem even when
     * the ids match.
     */
    @Override
    public boolean equals(Object other) {
        return (this == other) || (!(other == null || getClass() != other.getClass())
                && getId() == ((CustomSystem) other).getId());
    }

    @Override
    public int hashCode() {
        return getId();
    }

    public String getCarName() {
        return this.carName;
    }

    public String getCarNamePy() {
        return this.carNamePy;
    }

    public String getCarNamePyh() {
        return this.carNamePyh;
    }

    public long getCreateTime() {
        return this.createTime;
    }

    public String getDiagId() {
        return this.diagId;
    }

    public String getDiagInd() {
        return this.diagInd;
    }

    public String getDiagName() {
        return this.diagName;
    }

    public String getDiagNamePy() {
        return this.diagNamePy;
    }

    public String getDiagNamePyh() {
        return this.diagNamePyh;
    }

    @Override
    public String getDisplayText() {
        return getDiagName();
    }

    public String getEcuIndex() {
        return this.ecuIndex;
    }

    public int getExMenu() {
        return this.exMenu;
    }

    public int getId() {
        return this.id;
    }

    @Override
    public Object getInd() {
        // Returns the id boxed as an Integer, whereas CustomCar returns itself.
        return getId();
    }

    @Override
    public Object getKey() {
        return TextMenuItemHelper.identity(this);
    }

    @Override
    public String getPinyin() {
        return getDiagNamePy();
    }

    @Override
    public String getPinyinHeader() {
        return getDiagNamePyh();
    }

    @Override
    public String[] getSearchMatch() {
        return TextMenuItemHelper.textsOf(this);
    }

    public CustomSystem setCarName(String carName) {
        this.carName = carName;
        return this;
    }

    public CustomSystem setCarNamePy(String carNamePy) {
        this.carNamePy = carNamePy;
        return this;
    }

    public CustomSystem setCarNamePyh(String carNamePyh) {
        this.carNamePyh = carNamePyh;
        return this;
    }

    public CustomSystem setCreateTime(long createTime) {
        this.createTime = createTime;
        return this;
    }

    public CustomSystem setDiagId(String diagId) {
        this.diagId = diagId;
        return this;
    }

    public CustomSystem setDiagInd(String diagInd) {
        this.diagInd = diagInd;
        return this;
    }

    public CustomSystem setDiagName(String diagName) {
        this.diagName = diagName;
        return this;
    }

    public CustomSystem setDiagNamePy(String diagNamePy) {
        this.diagNamePy = diagNamePy;
        return this;
    }

    public CustomSystem setDiagNamePyh(String diagNamePyh) {
        this.diagNamePyh = diagNamePyh;
        return this;
    }

    public CustomSystem setEcuIndex(String ecuIndex) {
        this.ecuIndex = ecuIndex;
        return this;
    }

    public CustomSystem setExMenu(int extraMenu) {
        this.exMenu = extraMenu;
        return this;
    }

    public CustomSystem setId(int id) {
        this.id = id;
        return this;
    }

    /**
     * Prints only car name, diag name, ECU index and exMenu; id, diagId, diagInd, the pinyin
     * fields and createTime are left out.
     */
    public String toString() {
        return "\n" +
                "    CustomSystem{\n" +
                "        carName=\"" + this.carName + "\"\n" +
                "        diagName=\"" + this.diagName + "\"\n" +
                "        ecuIndex=\"" + this.ecuIndex + "\"\n" +
                "        exMenu=" + this.exMenu + "\n" +
                "    }CustomSystem\n";
    }

    /**
     * Stores at most the first five characters of the given string as diagInd; for example
     * "ABCDEFG" becomes "ABCDE", while null or a string of five or fewer characters is stored
     * unchanged.
     */
    public CustomSystem updateIndFromId(String ind) {
        if (ind != null && ind.length() > 5) {
            ind = ind.substring(0, 5);
        }
        setDiagInd(ind);
        return this;
    }

    /**
     * Null-tolerant static form of createCar: a null system gives a null car instead of throwing.
     */
    public static CustomCar createCar(CustomSystem data) {
        return data == null ? null : data.createCar();
    }
}
