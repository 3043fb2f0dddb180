/*
 * xUtils entity for car_brand rows, each a node in a brand menu whose type string marks it as a
 * menu, vehicle, ECU or trad_diag entry; the is... helpers test that string. Columns sit alongside
 * fields with no @Column (groupIds, langName, useCount), which hold runtime data only and are not
 * stored. matchKey drives searching: it tries the display name without regard to case, then the
 * full pinyin, then the pinyin initials, and stops at the first hit.
 */
package com.jaltanex.diaginfoloader.commer.data;

import java.io.Serializable;
import java.util.ArrayList;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * Setters return this so a row can be built in one chained call. The enName, multlLangID, sortNo
 * and parentID columns and the id key have neither getter nor setter here.
 */
@Table(name = "car_brand")
public class CarBrand implements Serializable {
    /**
     * rowid INTEGER PRIMARY KEY AUTOINCREMENT,
     * carBrandID INT,
     * brandIcon TEXT,
     * name TEXT,
     * enName TEXT,
     * multlLangID TEXT,
     * group_id TEXT,
     * type TEXT,
     * tablename TEXT,
     * item TEXT,
     * area TEXT,
     * carKindID TEXT,
     * sortNo INT,
     * parentID INT,
     */
    @Column(name = "id", isId = true)
    //主键，自动生成
    private int id;
    //数据库key
    @Column(name = "carBrandID")
    private int brandId;
    //图标
    @Column(name = "brandIcon")
    private String icon;
    //中文名
    @Column(name = "name")
    private String name;
    //英文名
    @Column(name = "enName")
    private String enName;

    //所属组
    @Column(name = "group_id")
    private String groupId;
    //类型：menu/vehicle/ecu/trad_diag
    @Column(name = "type")
    private String type;
    //目标表
    @Column(name = "tablename")
    private String table;
    //目标索引
    @Column(name = "item")
    private String item;
    //地区
    @Column(name = "area")
    private String area;
    //系统一级分类
    @Column(name = "carKindID")
    private String carKindId;

    @Column(name = "multlLangID")
    private String multlLangID;
    @Column(name = "sortNo")
    private int sortNo;
    @Column(name = "parentID")
    private int parentID;
    //拼音
    @Column(name = "pinyin")
    private String pinyin;
    //拼音首字母
    @Column(name = "pinyin_head")
    private String pinyinHead;
    //扫描时的对应选项
    @Column(name = "carScan")
    private String carScan;
    //相关分组ID
    private ArrayList<String> groupIds;
    //当前语言名称
    private String langName;
    /**
     * Not a column, so it lives only in memory; it stays 0 until setUseCount is called.
     */
    private long useCount = 0;

    /**
     * Substring test that ignores case, because both sides are lowercased: key "AUD" becomes
     * "aud", which "audi" contains, so it matches name "Audi". A null name returns false before
     * key is touched.
     */
    private boolean nameMatch(String key) {
        return getDisplayText() != null && getDisplayText().toLowerCase()
                .contains(key.toLowerCase());
    }

    /**
     * Only the key is lowercased; the stored initials are compared as stored, so key "AD" matches
     * pinyinHead "ad" but not "AD".
     */
    private boolean pinyinHeadMatch(String key) {
        return getPinyinHead() != null && getPinyinHead().contains(key.toLowerCase());
    }

    /**
     * Same rule as pinyinHeadMatch, applied to the full pinyin string; a null pinyin gives false.
     */
    private boolean pinyinMatch(String key) {
        return getPinyin() != null && getPinyin().contains(key.toLowerCase());
    }

    public String getPinyinHead() {
        return pinyinHead;
    }

    public String getPinyin() {
        return pinyin;
    }

    public String getArea() {
        return area;
    }

    public String getType() {
        return type;
    }

    public String getCarKindId() {
        return carKindId;
    }

    public ArrayList<String> getGroupIds() {
        return groupIds;
    }

    public String getLangName() {
        return langName;
    }

    public String getItem() {
        return item;
    }

    public String getTable() {
        return table;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getIcon() {
        return icon;
    }

    public String getName() {
        return name;
    }

    public int getBrandId() {
        return brandId;
    }

    public CarBrand setArea(String area) {
        this.area = area;
        return this;
    }

    public CarBrand setCarKindId(String carKindId) {
        this.carKindId = carKindId;
        return this;
    }

    public CarBrand setGroupId(String groupId) {
        this.groupId = groupId;
        return this;
    }

    public CarBrand setGroupIds(ArrayList<String> groupIds) {
        this.groupIds = groupIds;
        return this;
    }

    public CarBrand setIcon(String icon) {
        this.icon = icon;
        return this;
    }

    public CarBrand setItem(String item) {
        this.item = item;
        return this;
    }

    public CarBrand setLangName(String langName) {
        this.langName = langName;
        return this;
    }

    public CarBrand setName(String name) {
        this.name = name;
        return this;
    }

    public CarBrand setType(String type) {
        this.type = type;
        return this;
    }

    public CarBrand setPinyin(String pinyin) {
        this.pinyin = pinyin;
        return this;
    }

    public CarBrand setTable(String table) {
        this.table = table;
        return this;
    }

    public CarBrand setPinyinHead(String pinyinHead) {
        this.pinyinHead = pinyinHead;
        return this;
    }

    public CarBrand setCarScan(String carScan) {
        this.carScan = carScan;
        return this;
    }

    public CarBrand setBrandId(int brandId) {
        this.brandId = brandId;
        return this;
    }

    public CarBrand setUseCount(long useCount) {
        this.useCount = useCount;
        return this;
    }

    public String getCarScan() {
        return carScan;
    }

    /**
     * Exact comparison that respects case. Calling equals on the literal makes a null type return
     * false instead of throwing.
     */
    public boolean isVehicle() {
        return "vehicle".equals(type);
    }

    public boolean isMenu() {
        return "menu".equals(type);
    }

    public boolean isEcu() {
        return "ecu".equals(type);
    }

    /**
     * 是否是 原厂诊断
     */
    public boolean isTradDiag() {
        return "trad_diag".equals(type);
    }

    /**
     * Returns the name column, not langName, so nameMatch searches name.
     */
    public String getDisplayText() {
        return name;
    }

    /**
     * Checks in order name, pinyin, initials, and stops at the first true. A null key throws
     * NullPointerException as soon as one of those fields is non-null, because key.toLowerCase()
     * is then called.
     */
    public boolean matchKey(String key) {
        return nameMatch(key) || pinyinMatch(key) || pinyinHeadMatch(key);
    }

    public long getUseCount() {
        return useCount;
    }

    @Override
    public String toString() {
        // Prints carScan under the label systemScanner. id, enName, area, multlLangID, sortNo,
        // parentID and useCount are not printed.
        return "\n" +
                "    CarBrand{\n" +
                "        brandId=" + brandId + "\n" +
                "        icon=\"" + icon + "\"\n" +
                "        name=\"" + name + "\"\n" +
                "        groupId=\"" + groupId + "\"\n" +
                "        type=\"" + type + "\"\n" +
                "        table=\"" + table + "\"\n" +
                "        item=\"" + item + "\"\n" +
                "        carKindId=\"" + carKindId + "\"\n" +
                "        langName=\"" + langName + "\"\n" +
                "        groupIds=" + groupIds + "\n" +
                "        pinyin=\"" + pinyin + "\"\n" +
                "        pinyinHead=\"" + pinyinHead + "\"\n" +
                "        systemScanner=\"" + carScan + "\"\n" +
                "    }CarBrand\n";
    }
}
