/*
 * Holds a response envelope of message, success flag, token and a PkgVerListList payload, and
 * builds it from JSON text with fastjson's streaming JSONReader. parseFromJsonStr routes into the
 * shared parseFromJson, which can also read from a file path; the setters return this so a caller
 * can chain them.
 */
package com.jaltanex.diaginfoloader.commer.data;

import com.alibaba.fastjson.JSONReader;
import com.jaltanex.diaginfoloader.data.PkgVerListList;

import java.io.FileReader;
import java.io.Serializable;
import java.io.StringReader;

public class CommerPkgVerData implements Serializable {
    private PkgVerListList data;
    private String msg;
    private boolean success;
    private String token;

    /**
     * Returns null when reading or binding fails, because the exception is only printed; callers
     * must check for null rather than expect a throw. isFile chooses whether str is a file path or
     * the JSON text itself.
     */
    private static CommerPkgVerData parseFromJson(String str, boolean isFile) {
        CommerPkgVerData dealerData = null;
        JSONReader reader = null;
        try {
            reader = new JSONReader(isFile ? new FileReader(str) : new StringReader(str));
            dealerData = reader.readObject(CommerPkgVerData.class);
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (reader != null) {
                reader.close();
            }
        }
        return dealerData;
    }

    public static CommerPkgVerData parseFromJsonStr(String str) {
        return parseFromJson(str, false);
    }

    public PkgVerListList getData() {
        return this.data;
    }

    public String getMsg() {
        return this.msg;
    }

    public boolean getSuccess() {
        return this.success;
    }

    public String getToken() {
        return this.token;
    }

    public CommerPkgVerData setData(PkgVerListList data) {
        this.data = data;
        return this;
    }

    public CommerPkgVerData setMsg(String msg) {
        this.msg = msg;
        return this;
    }

    public CommerPkgVerData setSuccess(boolean success) {
        this.success = success;
        return this;
    }

    public CommerPkgVerData setToken(String token) {
        this.token = token;
        return this;
    }

    public String toString() {
        return "\n" +
                "    PkgVerData{\n" +
                "        msg=\"" + this.msg + "\"\n" +
                "        token=\"" + this.token + "\"\n" +
                "        success=" + this.success + "\n" +
                "        data=" + this.data + "\n" +
                "    }PkgVerData\n";
    }
}
