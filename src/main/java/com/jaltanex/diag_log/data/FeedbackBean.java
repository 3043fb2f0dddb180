/*
 * Holds one diagnostic feedback record as a row of the feedback table: vehicle details, contact
 * and description text, log path, timestamps and the sent and internal flags, each stored in the
 * column FeedbackDbKey names. Fields without @Column, namely the title, attachment list, selection
 * flag, log name and time string, are not part of the table and live only on the object. Setters
 * return this for chaining, except setSelected. formatTime turns the stored time into display
 * text.
 */
package com.jaltanex.diag_log.data;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * 反馈module
 */
@Table(name = FeedbackDbKey.TABLE_FEED_BACK)
public class FeedbackBean implements Serializable {

    /**
     * Primary key column through isId; 0 until set.
     */
    @Column(name = FeedbackDbKey.ID, isId = true)
    private int id;

    // 名称
    @Column(name = FeedbackDbKey.NAME)
    private String name;

    // 车系名称
    @Column(name = FeedbackDbKey.CAR_NAME)
    private String carName;

    // 车系路径名称
    @Column(name = FeedbackDbKey.CAR_PATH)
    private String carPath;

    @Column(name = FeedbackDbKey.CAR_VER)
    private String carVer;

    @Column(name = FeedbackDbKey.CAR_ID)
    private String carId;

    // 车系品牌
    @Column(name = FeedbackDbKey.BRAND)
    private String brand;

    // 车系型号
    @Column(name = FeedbackDbKey.MODEL)
    private String model;

    // 车系年份
    @Column(name = FeedbackDbKey.YEAR)
    private String year;

    // 排气量
    @Column(name = FeedbackDbKey.CAPACITY)
    private String capacity;

    // 诊断db
    @Column(name = FeedbackDbKey.DB_TYPE)
    private String dbType;

    // 创建或保存时间
    @Column(name = FeedbackDbKey.TIME)
    private long time;

    @Column(name = FeedbackDbKey.SN)
    private String sn;

    // 联系方式
    @Column(name = FeedbackDbKey.CONTACT)
    private String contact;

    // 故障描述
    @Column(name = FeedbackDbKey.DESCRIPTION)
    private String description;

    // 其他说明
    @Column(name = FeedbackDbKey.REMARKS)
    private String remarks;

    // 反馈日志路径
    @Column(name = FeedbackDbKey.LOG_PATH)
    private String logPath;

    // 反馈标志，0：默认，未发送，1：发送成功
    @Column(name = FeedbackDbKey.SENT)
    private boolean sent;

    @Column(name = FeedbackDbKey.INTERNAL)
    private boolean internal;

    /**
     * Stored apart from time; nothing in this class updates either one on its own.
     */
    @Column(name = FeedbackDbKey.MODIFY_TIME)
    private long modifyTime;

    // 诊断标题
    private String diagnosisTitle;

    // 附件
    private List<FeedAttachBean> feedAttachBeanList;

    // 是否选中
    private boolean selected;

    /**
     * Not a column, so it is not saved with the row.
     */
    private String logName;

    /**
     * Separate from formatTime, which never writes it; callers fill it themselves.
     */
    private String timeStr;

    /**
     * Reads time as epoch milliseconds and formats it as yyyy-MM-dd HH:mm:ss in the default locale
     * and time zone; a time of 0 or less returns an empty string, so a record with no time shows
     * nothing. A new SimpleDateFormat is built on each call, so no formatter instance is shared
     * between callers.
     */
    public String formatTime() {
        if (time <= 0) {
            return "";
        }
        Date date = new Date(time);
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",
                Locale.getDefault());
        return df.format(date);
    }

    public String getBrand() {
        return brand;
    }

    public FeedbackBean setBrand(String brand) {
        this.brand = brand;
        return this;
    }

    public String getCapacity() {
        return capacity;
    }

    public FeedbackBean setCapacity(String capacity) {
        this.capacity = capacity;
        return this;
    }

    public String getCarId() {
        return carId;
    }

    public FeedbackBean setCarId(String carId) {
        this.carId = carId;
        return this;
    }

    public String getCarName() {
        return carName;
    }

    public FeedbackBean setCarName(String carName) {
        this.carName = carName;
        return this;
    }

    public String getCarPath() {
        return carPath;
    }

    public FeedbackBean setCarPath(String carPath) {
        this.carPath = carPath;
        return this;
    }

    public String getCarVer() {
        return carVer;
    }

    public FeedbackBean setCarVer(String carVer) {
        this.carVer = carVer;
        return this;
    }

    public String getContact() {
        return contact;
    }

    public FeedbackBean setContact(String contact) {
        this.contact = contact;
        return this;
    }

    public String getDbType() {
        return dbType;
    }

    public FeedbackBean setDbType(String dbType) {
        this.dbType = dbType;
        return this;
    }

    public String getDescription() {
        return description;
    }

    public FeedbackBean setDescription(String description) {
        this.description = description;
        return this;
    }

    public String getDiagnosisTitle() {
        return diagnosisTitle;
    }

    public FeedbackBean setDiagnosisTitle(String diagnosisTitle) {
        this.diagnosisTitle = diagnosisTitle;
        return this;
    }

    public List<FeedAttachBean> getFeedAttachBeanList() {
        // Returns the list object that was stored, and the setter keeps the caller's reference, so
        // a change made on either side is seen by both.
        return feedAttachBeanList;
    }

    public FeedbackBean setFeedAttachBeanList(List<FeedAttachBean> feedAttachBeanList) {
        this.feedAttachBeanList = feedAttachBeanList;
        return this;
    }

    public int getId() {
        return id;
    }

    public FeedbackBean setId(int id) {
        this.id = id;
        return this;
    }

    public String getLogName() {
        return logName;
    }

    public FeedbackBean setLogName(String logName) {
        this.logName = logName;
        return this;
    }

    public String getLogPath() {
        return logPath;
    }

    public FeedbackBean setLogPath(String logPath) {
        this.logPath = logPath;
        return this;
    }

    public String getModel() {
        return model;
    }

    public FeedbackBean setModel(String model) {
        this.model = model;
        return this;
    }

    public long getModifyTime() {
        return modifyTime;
    }

    public FeedbackBean setModifyTime(long modifyTime) {
        this.modifyTime = modifyTime;
        return this;
    }

    public String getName() {
        return name;
    }

    public FeedbackBean setName(String name) {
        this.name = name;
        return this;
    }

    public String getRemarks() {
        return remarks;
    }

    public FeedbackBean setRemarks(String remarks) {
        this.remarks = remarks;
        return this;
    }

    public boolean getSent() {
        return sent;
    }

    public FeedbackBean setSent(boolean sent) {
        this.sent = sent;
        return this;
    }

    public String getSn() {
        return sn;
    }

    public FeedbackBean setSn(String sn) {
        this.sn = sn;
        return this;
    }

    public boolean isSelected() {
        return selected;
    }

    /**
     * Returns void, unlike the other setters, so it cannot be chained.
     */
    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public long getTime() {
        return time;
    }

    public FeedbackBean setTime(long time) {
        this.time = time;
        return this;
    }

    public String getTimeStr() {
        return timeStr;
    }

    public FeedbackBean setTimeStr(String timeStr) {
        this.timeStr = timeStr;
        return this;
    }

    public String getYear() {
        return year;
    }

    public FeedbackBean setYear(String year) {
        this.year = year;
        return this;
    }

    public boolean getInternal() {
        return internal;
    }

    public FeedbackBean setInternal(boolean internal) {
        this.internal = internal;
        return this;
    }

    @Override
    public String toString() {
        // Prints only name, time, modifyTime and logPath; the other columns are left out.
        return "\n    FeedbackBean{" +
                "\n        name=\"" + name + "\"" +
                "\n        time=" + time +
                "\n        modifyTime=" + modifyTime +
                "\n        logPath=\"" + logPath + '\"' +
                "\n    }FeedbackBean\n";
    }
}
