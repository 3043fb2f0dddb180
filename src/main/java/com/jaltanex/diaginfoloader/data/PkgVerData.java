/*
 * Represents a response envelope with msg, token, a success flag and a PkgVerListList payload, and
 * reads it from a JSON string with fastjson's streaming JSONReader.
 */
package com.jaltanex.diaginfoloader.data;

import com.alibaba.fastjson.JSONReader;

import java.io.FileReader;
import java.io.Serializable;
import java.io.StringReader;

public class PkgVerData implements Serializable {
    private String msg;
    private String token;
    private boolean success;
    private PkgVerListList data;

    public static PkgVerData parseFromJsonStr(String jsonStr) {
        return parseFromJson(jsonStr, false);
    }

    /**
     * The first argument is the JSON text itself when isFile is false, and that is how
     * parseFromJsonStr calls it. Any exception, including a parse failure, is printed and the
     * method returns null. The finally block closes the reader whether or not reading succeeded.
     */
    private static PkgVerData parseFromJson(String jsonPath, boolean isFile) {
        PkgVerData ret = null;
        JSONReader reader = null;
        try {
            reader = new JSONReader(isFile ? new FileReader(jsonPath): new StringReader(jsonPath));
            ret = reader.readObject(PkgVerData.class);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (null != reader) {
                reader.close();
            }
        }
        return ret;
    }

    public PkgVerListList getData() {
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

    public PkgVerData setData(PkgVerListList data) {
        this.data = data;
        return this;
    }

    public PkgVerData setMsg(String msg) {
        this.msg = msg;
        return this;
    }

    public PkgVerData setSuccess(boolean success) {
        this.success = success;
        return this;
    }

    public PkgVerData setToken(String token) {
        this.token = token;
        return this;
    }

    @Override
    public String toString() {
        return "\n" +
                "    PkgVerData{\n" +
                "        msg=\"" + msg + "\"\n" +
                "        token=\"" + token + "\"\n" +
                "        success=" + success + "\n" +
                "        data=" + data + "\n" +
                "    }PkgVerData\n";
    }
}
