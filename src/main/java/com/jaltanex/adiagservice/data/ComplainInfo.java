/*
 * Carries the fields of a complaint to be sent: a send type, title, description, and two flags
 * asking to attach a log and a screenshot. Setters return the instance for chaining, and toString
 * prints each field on its own indented line.
 */
package com.jaltanex.adiagservice.data;

import java.io.Serializable;

public class ComplainInfo implements Serializable {
    /**
     * A plain int that defaults to 0; this class gives no meaning to its values and does not check
     * them.
     */
    private int sendType;
    private String description;
    private String title;
    /**
     * Both attach flags start true, so a caller that never sets them asks for both a log and a
     * screenshot.
     */
    private boolean attachLog = true;
    private boolean attachScreenshot = true;

    public boolean getAttachLog() {
        return this.attachLog;
    }

    public boolean getAttachScreenshot() {
        return this.attachScreenshot;
    }

    public String getDescription() {
        return this.description;
    }

    public int getSendType() {
        return this.sendType;
    }

    public String getTitle() {
        return this.title;
    }

    /**
     * Only the flag changes; title, description and send type are left as they were.
     */
    public ComplainInfo setAttachLog(boolean attachLog) {
        this.attachLog = attachLog;
        return this;
    }

    public ComplainInfo setAttachScreenshot(boolean attachScreenshot) {
        this.attachScreenshot = attachScreenshot;
        return this;
    }

    public ComplainInfo setDescription(String description) {
        this.description = description;
        return this;
    }

    public ComplainInfo setSendType(int sendType) {
        this.sendType = sendType;
        return this;
    }

    public ComplainInfo setTitle(String title) {
        this.title = title;
        return this;
    }

    @Override
    public String toString() {
        return "\n    ComplainInfo{" +
                "\n        sendType=" + sendType + 
                "\n        description=\"" + description + "\"" + 
                "\n        title=\"" + title + "\"" + 
                "\n        attachLog=" + attachLog + 
                "\n        attachScreenshot=" + attachScreenshot + 
                "\n    }ComplainInfo\n";
    }
}
