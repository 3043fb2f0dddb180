/*
 * Holds a whole menu response and builds it from JSON with fastjson's streaming reader, either
 * from text or from a file path. After parsing, it merges the classic list through
 * CarData.amalgamateClassic, and the result is what CarMenuDb.reInsertCarMenu takes to store.
 */
package com.jaltanex.vehiclemenu;

import com.alibaba.fastjson.JSONReader;

import java.io.FileReader;
import java.io.Serializable;
import java.io.StringReader;

/**
 * 车型菜单反馈
 */
public class CarMenu implements Serializable {

    /**
     * CarMenuDb stores data only when code is 0; any other value just clears the tables.
     */
    private int code; // code
    private CarData data; // data
    private String config; // config
    private String msg; // msg
    private int total; // total
    private String xml; // xml

    /**
     * Returns null instead of throwing: a missing file, bad JSON or a null result from readObject
     * (whose getData call then throws) all end in the catch with carMenu still null.
     */
    static CarMenu parseMenuFromJson(String data, boolean isPath) {
        CarMenu carMenu = null;
        // isPath picks a FileReader that treats data as a path, or a StringReader over data as
        // text; try-with-resources closes the reader either way.
        try (JSONReader jsonReader = new JSONReader(isPath ? new FileReader(data) : new StringReader(data))) {
            carMenu = jsonReader.readObject(CarMenu.class);
            if (carMenu.getData() != null) {
                carMenu.getData().amalgamateClassic();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return carMenu;
    }

    /**
     * Public entry for JSON text; the path form stays package-private.
     */
    public static CarMenu parseMenuFromJsonStr(String jsonStr) {
        return parseMenuFromJson(jsonStr, false);
    }

    public int getCode() {
        return code;
    }

    public String getConfig() {
        return config;
    }

    public CarData getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public int getTotal() {
        return total;
    }

    public String getXml() {
        return xml;
    }

    public CarMenu setCode(int code) {
        this.code = code;
        return this;
    }

    public CarMenu setConfig(String config) {
        this.config = config;
        return this;
    }

    public CarMenu setData(CarData data) {
        this.data = data;
        return this;
    }

    public CarMenu setMsg(String msg) {
        this.msg = msg;
        return this;
    }

    public CarMenu setTotal(int total) {
        this.total = total;
        return this;
    }

    public CarMenu setXml(String xml) {
        this.xml = xml;
        return this;
    }

    @Override
    public String toString() {
        return "\n" +
                "    CarMenu{\n" +
                "        code=" + code + "\n" +
                "        data=" + data + "\n" +
                "        config=\"" + config + "\"\n" +
                "        msg=\"" + msg + "\"\n" +
                "        xml=\"" + xml + "\"\n" +
                "        total=" + total + "\n" +
                "    }CarMenu\n";
    }
}
