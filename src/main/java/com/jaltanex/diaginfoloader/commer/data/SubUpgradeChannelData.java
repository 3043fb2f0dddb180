/*
 * Carries a reply about an upgrade channel: a message, a token, a success flag and a nested Data
 * holding one integer child id. Values are set through chained setters and read back through
 * getters. There are no persistence annotations, so instances travel only as Serializable objects.
 */
package com.jaltanex.diaginfoloader.commer.data;

import java.io.Serializable;

public class SubUpgradeChannelData implements Serializable {
    private String msg;
    private String token;
    private boolean success;
    private Data data;

    public Data getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public boolean getSuccess() {
        return success;
    }

    public String getToken() {
        return token;
    }

    public SubUpgradeChannelData setData(Data data) {
        this.data = data;
        return this;
    }

    public SubUpgradeChannelData setMsg(String msg) {
        this.msg = msg;
        return this;
    }

    public SubUpgradeChannelData setSuccess(boolean success) {
        this.success = success;
        return this;
    }

    public SubUpgradeChannelData setToken(String token) {
        this.token = token;
        return this;
    }

    @Override
    public String toString() {
        // The dump is labelled UpgradeChannelData instead of the class name, and it inlines either
        // the Data block or null.
        return "\n" +
                "    UpgradeChannelData{\n" +
                "        msg=\"" + msg + "\"\n" +
                "        token=\"" + token + "\"\n" +
                "        success=" + success + "\n" +
                "        data=" + data + "\n" +
                "    }UpgradeChannelData\n";
    }

    public static class Data implements Serializable {
        /**
         * If childid is never set it stays 0, which reads the same as an explicit 0.
         */
        private int childid;

        public int getChildid() {
            return childid;
        }

        public Data setChildid(int childid) {
            this.childid = childid;
            return this;
        }

        @Override
        public String toString() {
            // The dump is labelled UpgradeChildChannel rather than Data.
            return "\n" +
                    "    UpgradeChildChannel{\n" +
                    "        childid=" + childid + "\n" +
                    "    }UpgradeChildChannel\n";
        }
    }
}
