/*
 * Describes the DetectRecord entity to ObjectBox: entity id 2, its cursor factory and id getter,
 * and one Property per stored field. Ordinals follow the field order 0 to 7. The property ids are
 * those fixed in MyObjectBox.buildEntityDetectRecord and run out of order, which lets
 * DetectRecordCursor and queries address columns by id.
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
public final class DetectRecord_ implements EntityInfo<DetectRecord> {
    public static final String __DB_NAME = "DetectRecord";
    public static final int __ENTITY_ID = 2;
    public static final String __ENTITY_NAME = "DetectRecord";
    public static final Class<DetectRecord> __ENTITY_CLASS = DetectRecord.class;
    public static final CursorFactory<DetectRecord> __CURSOR_FACTORY = new DetectRecordCursor.Factory();
    static final DetectRecordIdGetter __ID_GETTER = new DetectRecordIdGetter();

    /**
     * Must stay above the Property fields, because static initialization runs top to bottom and
     * each Property is handed this instance.
     */
    public final static DetectRecord_ __INSTANCE = new DetectRecord_();
    public final static Property<DetectRecord> id = new Property<>(__INSTANCE, 0, 1, Long.TYPE, "id", true, "id");
    /**
     * Built with the shorter constructor that takes only the field name, with no id flag and no
     * separate stored name. MyObjectBox likewise registers it as userid without a secondary name,
     * so field and column names coincide.
     */
    public final static Property<DetectRecord> userid = new Property<>(__INSTANCE, 1, 2, Long.TYPE, "userid");
    public final static Property<DetectRecord> carModel = new Property<>(__INSTANCE, 2, 3, String.class, "carModel", false, "car_model");
    public final static Property<DetectRecord> serialNumber = new Property<>(__INSTANCE, 3, 4, String.class, "serialNumber", false, "serial_number");
    /**
     * From here the model id and the ordinal part ways: itemInfo is ordinal 4 but id 6, detectTime
     * at ordinal 7 holds id 7, and childInfo and idleSpeedLimitInfo take 8 and 9.
     */
    public final static Property<DetectRecord> itemInfo = new Property<>(__INSTANCE, 4, 6, String.class, "itemInfo", false, "item_info");
    public final static Property<DetectRecord> childInfo = new Property<>(__INSTANCE, 5, 8, String.class, "childInfo", false, "child_info");
    public final static Property<DetectRecord> idleSpeedLimitInfo = new Property<>(__INSTANCE, 6, 9, String.class, "idleSpeedLimitInfo", false, "idle_speed_limit_info");
    public final static Property<DetectRecord> detectTime = new Property<>(__INSTANCE, 7, 7, String.class, "detectTime", false, "detect_time");

    public static final Property<DetectRecord>[] __ALL_PROPERTIES = new Property[]{
            id,
            userid,
            carModel,
            serialNumber,
            itemInfo,
            childInfo,
            idleSpeedLimitInfo,
            detectTime
    };

    public static final Property<DetectRecord> __ID_PROPERTY = id;

    @Override
    public Property<DetectRecord>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<DetectRecord> getIdProperty() {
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
    public Class<DetectRecord> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public CursorFactory<DetectRecord> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public IdGetter<DetectRecord> getIdGetter() {
        return __ID_GETTER;
    }

    /**
     * Reads the id straight from the entity; DetectRecordCursor.getId goes through this.
     */
    static final class DetectRecordIdGetter implements IdGetter<DetectRecord> {
        @Override
        public long getId(DetectRecord object) {
            return object.getId();
        }
    }
}
