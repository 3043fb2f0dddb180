/*
 * Describes the Setting entity to ObjectBox: entity id 3, its cursor factory and id getter, and
 * three properties. The property ids 1 to 3 and stored names match MyObjectBox.buildEntitySetting.
 * SettingCursor takes its property ids from these fields, and __ALL_PROPERTIES lists them in
 * ordinal order.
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
public final class Setting_ implements EntityInfo<Setting> {
    public static final String __DB_NAME = "Setting";
    public static final int __ENTITY_ID = 3;
    public static final String __ENTITY_NAME = "Setting";
    public static final Class<Setting> __ENTITY_CLASS = Setting.class;
    public static final CursorFactory<Setting> __CURSOR_FACTORY = new SettingCursor.Factory();
    static final SettingIdGetter __ID_GETTER = new SettingIdGetter();

    /**
     * Stays above the Property fields: statics initialize in order, and each Property is
     * constructed with this instance.
     */
    public final static Setting_ __INSTANCE = new Setting_();
    public final static Property<Setting> id = new Property<>(__INSTANCE, 0, 1, Long.TYPE, "id", true, "id");
    /**
     * Stored under the column name userid; MyObjectBox gives this column flags and index id 2.
     */
    public final static Property<Setting> userId = new Property<>(__INSTANCE, 1, 2, Long.TYPE, "userId", false, "userid");
    /**
     * Declared with Boolean.TYPE and model type 1; SettingCursor turns the field into 1 or 0
     * before storing it.
     */
    public final static Property<Setting> allowNotification = new Property<>(__INSTANCE, 2, 3, Boolean.TYPE, "allowNotification", false, "allow_notification");

    public static final Property<Setting>[] __ALL_PROPERTIES = new Property[]{
            id,
            userId,
            allowNotification
    };

    public static final Property<Setting> __ID_PROPERTY = id;

    @Override
    public Property<Setting>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<Setting> getIdProperty() {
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
    public Class<Setting> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public CursorFactory<Setting> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public IdGetter<Setting> getIdGetter() {
        return __ID_GETTER;
    }

    /**
     * Returns the entity's own id; SettingCursor.getId delegates here.
     */
    static final class SettingIdGetter implements IdGetter<Setting> {
        @Override
        public long getId(Setting object) {
            return object.getId();
        }
    }
}
