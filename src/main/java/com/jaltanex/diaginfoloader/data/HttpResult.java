/*
 * Models a server response envelope whose data field carries the payload as a JSON string.
 * parseFromJson parses the envelope first, then parses data a second time into the requested class
 * and stores the result in dataList or dataObj depending on isList. The two shorter overloads
 * default isList and ignoreExtra to false.
 */
package com.jaltanex.diaginfoloader.data;

import json.JsonHelper;

import java.io.Serializable;
import java.util.List;

public class HttpResult<T> implements Serializable {
    /**
     * Raw payload text. dataList and dataObj are derived from it only inside parseFromJson, and
     * setting data later does not refresh them.
     */
    private String data;
    private String result;
    private String msg;
    private String token;
    private List<T> dataList;
    private T dataObj;
    private boolean success;
    private int code;

    public static <E> HttpResult<E> parseFromJson(String jsonStr, Class<E> cls, boolean isList) {
       return parseFromJson(jsonStr, cls, isList, false);
    }

    public static <E> HttpResult<E> parseFromJson(String jsonStr, Class<E> cls) {
        return parseFromJson(jsonStr, cls, false);
    }

    /**
     * When the envelope is null, or data is null or empty, nothing more is parsed and dataList and
     * dataObj stay null. Only one of the two is filled per call: if data is [{...},{...}] and
     * isList is true, dataList gets two elements of cls and dataObj stays null.
     */
    public static <E> HttpResult<E> parseFromJson(String jsonStr, Class<E> cls, boolean isList, boolean ignoreExtra) {
        HttpResult<E> ret = null;
        // The envelope is read as a raw HttpResult, so its data field stays a string until the
        // second step.
        ret = JsonHelper.parseObject(jsonStr, HttpResult.class, ignoreExtra);
        if (null != ret) {
            if (null != ret.getData() && !ret.getData().isEmpty()) {
                if (isList) {
                    // The payload is parsed with the same ignoreExtra value as the
                    // envelope.
                    ret.setDataList(JsonHelper.parseList(ret.getData(), cls, ignoreExtra));
                } else {
                    ret.setDataObj(JsonHelper.parseObject(ret.getData(), cls, ignoreExtra));
                }
            }
        }
        return ret;
    }

    public int getCode() {
        return code;
    }

    public String getData() {
        return data;
    }

    public List<T> getDataList() {
        return dataList;
    }

    public T getDataObj() {
        return dataObj;
    }

    public String getMsg() {
        return msg;
    }

    public String getResult() {
        return result;
    }

    public boolean getSuccess() {
        return success;
    }

    public String getToken() {
        return token;
    }

    public HttpResult<T> setCode(int code) {
        this.code = code;
        return this;
    }

    public HttpResult<T> setData(String data) {
        this.data = data;
        return this;
    }

    public HttpResult<T> setDataList(List<T> dataList) {
        this.dataList = dataList;
        return this;
    }

    public HttpResult<T> setDataObj(T dataObj) {
        this.dataObj = dataObj;
        return this;
    }

    public HttpResult<T> setMsg(String msg) {
        this.msg = msg;
        return this;
    }

    public HttpResult<T> setResult(String result) {
        this.result = result;
        return this;
    }

    public HttpResult<T> setSuccess(boolean success) {
        this.success = success;
        return this;
    }

    public HttpResult<T> setToken(String token) {
        this.token = token;
        return this;
    }

    @Override
    public String toString() {
        return "\n" +
                "    HttpResult{\n" +
                "        dataObj=" + dataObj + "\n" +
                "        dataList=" + dataList + "\n" +
                "        data=\"" + data + "\"\n" +
                "        success=" + success + "\n" +
                "        msg=\"" + msg + "\"\n" +
                "        result=\"" + result + "\"\n" +
                "        code=" + code + "\n" +
                "        token=\"" + token + "\"\n" +
                "    }HttpResult\n";
    }
}
