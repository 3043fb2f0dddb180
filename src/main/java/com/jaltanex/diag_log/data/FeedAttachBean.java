/*
 * Describes one feedback attachment as a row of the feedbackAttach table; xUtils maps each @Column
 * field to the column named in FeedbackDbKey. Setters return the same object so a row can be
 * filled in one chained expression, and toString prints each column on its own indented line.
 */
package com.jaltanex.diag_log.data;

import java.io.Serializable;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * 反馈附件
 */
@Table(name = FeedbackDbKey.TABLE_ATTACH)
public class FeedAttachBean implements Serializable {

    /**
     * isId marks this as the primary key column; a new object holds 0 until it is set.
     */
    @Column(name = FeedbackDbKey.ID, isId = true)
    private int id;

    /**
     * Written to the feedbackId column; nothing in this class checks that a matching feedback row
     * exists.
     */
    @Column(name = FeedbackDbKey.FEEDBACK_ID)
    private int feedbackId;

    // 文件路径
    @Column(name = FeedbackDbKey.FILE_PATH)
    private String filePath;

    // 文件类型
    @Column(name = FeedbackDbKey.FILE_TYPE)
    private int fileType;

    // 时间戳
    @Column(name = FeedbackDbKey.TIME)
    private long time;

    // 源路径
    @Column(name = FeedbackDbKey.URI_PATH)
    private String uriPath;

    public int getFeedbackId() {
        return feedbackId;
    }

    public FeedAttachBean setFeedbackId(int feedbackId) {
        this.feedbackId = feedbackId;
        return this;
    }

    public String getFilePath() {
        return filePath;
    }

    public FeedAttachBean setFilePath(String filePath) {
        this.filePath = filePath;
        return this;
    }

    public int getFileType() {
        return fileType;
    }

    /**
     * Any int is stored; FeedbackDbKey defines FILE_TYPE_LOG through FILE_TYPE_OTHER as 0 to 4.
     */
    public FeedAttachBean setFileType(int fileType) {
        this.fileType = fileType;
        return this;
    }

    public int getId() {
        return id;
    }

    public FeedAttachBean setId(int id) {
        this.id = id;
        return this;
    }

    public long getTime() {
        return time;
    }

    public FeedAttachBean setTime(long time) {
        this.time = time;
        return this;
    }

    public String getUriPath() {
        return uriPath;
    }

    public FeedAttachBean setUriPath(String uriPath) {
        this.uriPath = uriPath;
        return this;
    }

    @Override
    public String toString() {
        // Starts and ends with a newline so the text nests inside longer log output.
        return "\n    FeedAttachBean{" +
                "\n        id=" + id +
                "\n        feedbackId=" + feedbackId +
                "\n        uriPath=\"" + uriPath + '\"' +
                "\n        filePath=\"" + filePath + '\"' +
                "\n        fileType=" + fileType +
                "\n        time=" + time +
                "\n    }FeedAttachBean\n";
    }
}
