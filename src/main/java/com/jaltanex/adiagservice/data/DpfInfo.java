/*
 * Serializable description of one DPF item, read and written as JSON through fastjson. It holds a
 * group, id, name, value, unit, min and max bounds, base and reference text, a value list, a
 * qualified code and two flags. Setters return the instance for chaining.
 */
package com.jaltanex.adiagservice.data;

import java.io.Serializable;
import java.util.List;

import com.alibaba.fastjson.annotation.JSONField;

public class DpfInfo implements Serializable {
    /**
     * fastjson maps the JSON key group_id to this field; fields without the annotation use their
     * own names.
     */
    @JSONField(name = "group_id")
    private String groupId;
    private String id;
    private String name;
    private String value;
    private String unit;
    /**
     * Bounds are kept as strings; no numeric parsing or range check is made in this class.
     */
    private String min;
    private String max;
    private String base;
    private String refer;
    /**
     * Read from and written to JSON under the key value_list; it stays null if the key is absent.
     */
    @JSONField(name = "value_list")
    private List<String> valueList;

    /**
     * An int defaulting to 0; this class attaches no meaning to its values.
     */
    private int qualified;

    private boolean dpfReset;
    private boolean top;

    public String getBase() {
        return base;
    }

    /**
     * getDpfReset and isDpfReset both return the same dpfReset field.
     */
    public boolean getDpfReset() {
        return dpfReset;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getId() {
        return id;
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

    public int getQualified() {
        return qualified;
    }

    public String getRefer() {
        return refer;
    }

    public String getUnit() {
        return unit;
    }

    public String getValue() {
        return value;
    }

    public List<String> getValueList() {
        return valueList;
    }

    public boolean isDpfReset() {
        return dpfReset;
    }

    public boolean isTop() {
        return top;
    }

    public DpfInfo setBase(String base) {
        this.base = base;
        return this;
    }

    public DpfInfo setDpfReset(boolean dpfReset) {
        this.dpfReset = dpfReset;
        return this;
    }

    public DpfInfo setGroupId(String groupId) {
        this.groupId = groupId;
        return this;
    }

    public DpfInfo setId(String id) {
        this.id = id;
        return this;
    }

    public DpfInfo setMax(String max) {
        this.max = max;
        return this;
    }

    public DpfInfo setMin(String min) {
        this.min = min;
        return this;
    }

    public DpfInfo setName(String name) {
        this.name = name;
        return this;
    }

    public DpfInfo setQualified(int qualified) {
        this.qualified = qualified;
        return this;
    }

    public DpfInfo setRefer(String refer) {
        this.refer = refer;
        return this;
    }

    public DpfInfo setTop(boolean top) {
        this.top = top;
        return this;
    }

    public DpfInfo setUnit(String unit) {
        this.unit = unit;
        return this;
    }

    public DpfInfo setValue(String value) {
        this.value = value;
        return this;
    }

    public DpfInfo setValueList(List<String> valueList) {
        this.valueList = valueList;
        return this;
    }

    /**
     * Multi-line dump; valueList is printed through the list's own toString.
     */
    @Override
    public String toString() {
        return "\n    DpfInfo{" +
                "\n        groupId=\"" + groupId + "\"" + 
                "\n        id=\"" + id + "\"" + 
                "\n        name=\"" + name + "\"" + 
                "\n        value=\"" + value + "\"" + 
                "\n        unit=\"" + unit + "\"" + 
                "\n        min=\"" + min + "\"" + 
                "\n        max=\"" + max + "\"" + 
                "\n        base=\"" + base + "\"" + 
                "\n        refer=\"" + refer + "\"" + 
                "\n        valueList=" + valueList +
                "\n        qualified=" + qualified +
                "\n        dpfReset=" + dpfReset +
                "\n        top=" + top + 
                "\n    }DpfInfo\n";
    }
}
