/*
 * Describes one value entry: a type code, name, value with a decimal int and unit, min and max
 * bounds, a notice text, enable settings, a clickable flag and a timeout. Values and bounds are
 * strings, and nothing here parses, rounds or checks them against each other. The enableState
 * field maps to the JSON key enablestate while the others keep their names; setters chain and
 * toString prints every field.
 */
package com.jaltanex.adiagservice.data;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class ReleaseSTLValueInfo implements Serializable {
    /**
     * Four consecutive codes 0 to 3; setType accepts any int without checking it against them, and
     * the default type 0 equals TYPE_ENGINE_SPEED.
     */
    public static final int TYPE_ENGINE_SPEED = 0;
    public static final int TYPE_SPEED_LIMIT = 1;
    public static final int TYPE_IDLE_TIME = 2;
    public static final int TYPE_ACCELERATOR_SPEED = 3;

    private boolean clickable;
    /**
     * Kept apart from value; nothing here applies it when value is read or printed.
     */
    private int decimal;
    /**
     * enable is an int while enableState is a separate string; setting one does not change the
     * other.
     */
    private int enable;
    @JSONField(name = "enablestate")
    private String enableState;
    private String max;
    private String min;
    private String name;
    private String notice;
    /**
     * Plain int with no unit stated here; defaults to 0 like the other int fields.
     */
    private int timeout;
    private int type;
    private String unit;
    private String value;

    public boolean getClickable() {
        return clickable;
    }

    public int getDecimal() {
        return decimal;
    }

    public int getEnable() {
        return enable;
    }

    public String getEnableState() {
        return enableState;
    }

    public String getMax() {
        return max;
    }

    public String getMin() {
        return min;
    }

    public String getName() {
        return name;
    }

    public String getNotice() {
        return notice;
    }

    public int getTimeout() {
        return timeout;
    }

    public int getType() {
        return type;
    }

    public String getUnit() {
        return unit;
    }

    public String getValue() {
        return value;
    }

    public ReleaseSTLValueInfo setClickable(boolean clickable) {
        this.clickable = clickable;
        return this;
    }

    public ReleaseSTLValueInfo setDecimal(int decimal) {
        this.decimal = decimal;
        return this;
    }

    public ReleaseSTLValueInfo setEnable(int enable) {
        this.enable = enable;
        return this;
    }

    public ReleaseSTLValueInfo setEnableState(String enableState) {
        this.enableState = enableState;
        return this;
    }

    public ReleaseSTLValueInfo setMax(String max) {
        this.max = max;
        return this;
    }

    public ReleaseSTLValueInfo setMin(String min) {
        this.min = min;
        return this;
    }

    public ReleaseSTLValueInfo setName(String name) {
        this.name = name;
        return this;
    }

    /**
     * The parameter is named message but fills notice, which toString prints as notice.
     */
    public ReleaseSTLValueInfo setNotice(String message) {
        this.notice = message;
        return this;
    }

    public ReleaseSTLValueInfo setTimeout(int timeout) {
        this.timeout = timeout;
        return this;
    }

    public ReleaseSTLValueInfo setType(int type) {
        this.type = type;
        return this;
    }

    public ReleaseSTLValueInfo setUnit(String unit) {
        this.unit = unit;
        return this;
    }

    public ReleaseSTLValueInfo setValue(String value) {
        this.value = value;
        return this;
    }

    @Override
    public String toString() {
        return "\n" +
                "    ReleaseSTLValueInfo{\n" +
                "        type=" + type + "\n" +
                "        name=\"" + name + "\"\n" +
                "        value=\"" + value + "\"\n" +
                "        decimal=" + decimal + "\n" +
                "        unit=\"" + unit + "\"\n" +
                "        min=\"" + min + "\"\n" +
                "        max=\"" + max + "\"\n" +
                "        notice=\"" + notice + "\"\n" +
                "        enable=" + enable + "\n" +
                "        enableState=\"" + enableState + "\"\n" +
                "        clickable=" + clickable + "\n" +
                "        timeout=" + timeout + "\n" +
                "    }ReleaseSTLValueInfo\n";
    }
}
