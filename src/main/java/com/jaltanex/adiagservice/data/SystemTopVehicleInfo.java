/*
 * Serializable pair of a type code and a string value for one vehicle detail. The seven constants,
 * 0 to 6, name the types VIN, make, year, model, engine, mileage and system, the same numbering
 * VehicleHead.setField switches on.
 */
package com.jaltanex.adiagservice.data;

import java.io.Serializable;

public class SystemTopVehicleInfo implements Serializable {
    public static final int SYSTEM_TOP_VEHICLE_INFO_TYPE_VIN = 0x00;
    public static final int SYSTEM_TOP_VEHICLE_INFO_TYPE_MAKE = 0x01;
    public static final int SYSTEM_TOP_VEHICLE_INFO_TYPE_YEAR = 0x02;
    public static final int SYSTEM_TOP_VEHICLE_INFO_TYPE_MODEL = 0x03;
    public static final int SYSTEM_TOP_VEHICLE_INFO_TYPE_ENGINE = 0x04;
    public static final int SYSTEM_TOP_VEHICLE_INFO_TYPE_MILEAGE = 0x05;
    public static final int SYSTEM_TOP_VEHICLE_INFO_TYPE_SYSTEM = 0x06;

    /**
     * setType accepts any int, not only the seven constants.
     */
    private int type;
    private String value;

    public int getType() {
        return type;
    }

    public String getValue() {
        return value;
    }

    public SystemTopVehicleInfo setType(int type) {
        this.type = type;
        return this;
    }

    public SystemTopVehicleInfo setValue(String value) {
        this.value = value;
        return this;
    }
}
