package com.welrorel.ancel.mobile.model;

/**
 * One value of a DPF regeneration's data stream as the record keeps it: its id, name, value and
 * unit. The setters return this, so a bean is built in one chain.
 */
public class DPFDataStreamBean {
    private String id;
    private String name;
    private String value;
    private String unit;

    public String getId() {
        return id;
    }

    public DPFDataStreamBean setId(String id) {
        this.id = id;
        return this;
    }

    public String getName() {
        return name;
    }

    public DPFDataStreamBean setName(String name) {
        this.name = name;
        return this;
    }

    public String getValue() {
        return value;
    }

    public DPFDataStreamBean setValue(String value) {
        this.value = value;
        return this;
    }

    public String getUnit() {
        return unit;
    }

    public DPFDataStreamBean setUnit(String unit) {
        this.unit = unit;
        return this;
    }
}
