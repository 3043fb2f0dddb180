/*
 * Holds one condition entry: ids, name, the current value with unit, min and max bounds, base and
 * refer strings, an optional list of values and a qualified flag as an int. All number-like values
 * are kept as strings, and qualified is stored as given rather than computed from value, min and
 * max. JSON keys match the field names except group_id and value_list; toString prints the block
 * under the label DpfInfo.
 */
package com.jaltanex.adiagservice.data;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

public class ReleaseSTLConditionInfo implements Serializable {
    /**
     * base and refer are free strings; no format is enforced here.
     */
    private String base;
    @JSONField(name = "group_id")
    private String groupId;
    private String id;
    /**
     * min and max are text, so comparing them with value needs parsing first; nothing here does
     * it.
     */
    private String max;
    private String min;
    private String name;
    /**
     * Primitive, so it reads 0 when no qualified value is supplied.
     */
    private int qualified;
    private String refer;
    private String unit;
    private String value;
    /**
     * Null unless set; nothing ties its contents to value.
     */
    @JSONField(name = "value_list")
    private List<String> valueList;

    public String getBase() {
        return base;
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

    public ReleaseSTLConditionInfo setBase(String base) {
        this.base = base;
        return this;
    }

    public ReleaseSTLConditionInfo setGroupId(String groupId) {
        this.groupId = groupId;
        return this;
    }

    public ReleaseSTLConditionInfo setId(String id) {
        this.id = id;
        return this;
    }

    public ReleaseSTLConditionInfo setMax(String max) {
        this.max = max;
        return this;
    }

    public ReleaseSTLConditionInfo setMin(String min) {
        this.min = min;
        return this;
    }

    public ReleaseSTLConditionInfo setName(String name) {
        this.name = name;
        return this;
    }

    public ReleaseSTLConditionInfo setQualified(int qualified) {
        this.qualified = qualified;
        return this;
    }

    public ReleaseSTLConditionInfo setRefer(String refer) {
        this.refer = refer;
        return this;
    }

    public ReleaseSTLConditionInfo setUnit(String unit) {
        this.unit = unit;
        return this;
    }

    public ReleaseSTLConditionInfo setValue(String value) {
        this.value = value;
        return this;
    }

    public ReleaseSTLConditionInfo setValueList(List<String> valueList) {
        this.valueList = valueList;
        return this;
    }

    @Override
    public String toString() {
        return "\n" +
                "    DpfInfo{\n" +
                "        groupId=\"" + groupId + "\"\n" +
                "        id=\"" + id + "\"\n" +
                "        name=\"" + name + "\"\n" +
                "        value=\"" + value + "\"\n" +
                "        unit=\"" + unit + "\"\n" +
                "        min=\"" + min + "\"\n" +
                "        max=\"" + max + "\"\n" +
                "        base=\"" + base + "\"\n" +
                "        refer=\"" + refer + "\"\n" +
                "        valueList=" + valueList + "\n" +
                "        qualified=" + qualified + "\n" +
                "    }DpfInfo\n";
    }
}
