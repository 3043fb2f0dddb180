/*
 * Describes the BondedDevice entity to ObjectBox: its names, its numeric entity id, the cursor
 * factory and id getter used by BondedDeviceCursor, and one Property per stored field. Each
 * Property pairs a field ordinal with the model property id and column name that MyObjectBox
 * registers, so queries and the cursor refer to the same columns. The properties and
 * MyObjectBox.builder all point to the single shared __INSTANCE.
 */
package com.welrorel.ancel.mobile.model;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * Provides constants for one specific entity class.
 * Holds meta-data (properties) and other elements required for querying and mapping of these user-defined objects
 * to the ObjectBox database.
 */
public final class BondedDevice_ implements EntityInfo<BondedDevice> {
    public static final String __DB_NAME = "BondedDevice";
    /**
     * Must equal the id given to BondedDevice in MyObjectBox.buildEntityBondedDevice, which is 1.
     */
    public static final int __ENTITY_ID = 1;
    public static final String __ENTITY_NAME = "BondedDevice";
    public static final Class<BondedDevice> __ENTITY_CLASS = BondedDevice.class;
    public static final CursorFactory<BondedDevice> __CURSOR_FACTORY = new BondedDeviceCursor.Factory();
    static final BondedDeviceIdGetter __ID_GETTER = new BondedDeviceIdGetter();

    /**
     * Has to stay above the Property fields: static fields initialize in textual order, and each
     * Property receives __INSTANCE, which would still be null if it were declared later.
     */
    public final static BondedDevice_ __INSTANCE = new BondedDevice_();
    /**
     * The arguments are the owning info, the field ordinal, the model property id, the Java type,
     * the field name, whether it is the id, and the stored name. For example, bleName is ordinal 2
     * with id 3 and is stored as ble_name, matching MyObjectBox.
     */
    public final static Property<BondedDevice> id = new Property<>(__INSTANCE, 0, 1, Long.TYPE, "id", true, "id");
    public final static Property<BondedDevice> userId = new Property<>(__INSTANCE, 1, 2, Long.TYPE, "userId", false, "userid");
    public final static Property<BondedDevice> bleName = new Property<>(__INSTANCE, 2, 3, String.class, "bleName", false, "ble_name");
    public final static Property<BondedDevice> bleAddress = new Property<>(__INSTANCE, 3, 4, String.class, "bleAddress", false, "ble_address");
    public final static Property<BondedDevice> wifiName = new Property<>(__INSTANCE, 4, 5, String.class, "wifiName", false, "wifi_name");
    public final static Property<BondedDevice> serialNumber = new Property<>(__INSTANCE, 5, 6, String.class, "serialNumber", false, "serial_number");
    public final static Property<BondedDevice> bindType = new Property<>(__INSTANCE, 6, 7, Integer.TYPE, "bindType", false, "bind_type");
    public final static Property<BondedDevice> lastConnectionTime = new Property<>(__INSTANCE, 7, 8, String.class, "lastConnectionTime", false, "last_connection_time");

    /**
     * Listed in ordinal order, from 0 for id through 7 for lastConnectionTime.
     */
    public static final Property<BondedDevice>[] __ALL_PROPERTIES = new Property[]{
            id,
            userId,
            bleName,
            bleAddress,
            wifiName,
            serialNumber,
            bindType,
            lastConnectionTime
    };

    public static final Property<BondedDevice> __ID_PROPERTY = id;

    @Override
    public Property<BondedDevice>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<BondedDevice> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    @Override
    public String getEntityName() {
        return __ENTITY_NAME;
    }

    @Override
    public Class<BondedDevice> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public CursorFactory<BondedDevice> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public IdGetter<BondedDevice> getIdGetter() {
        return __ID_GETTER;
    }

    /**
     * Reads the id straight from the entity; BondedDeviceCursor.getId delegates here through
     * ID_GETTER.
     */
    static final class BondedDeviceIdGetter implements IdGetter<BondedDevice> {
        @Override
        public long getId(BondedDevice object) {
            return object.getId();
        }
    }
}
