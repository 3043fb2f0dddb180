/*
 * Persists Setting objects through an ObjectBox native cursor created by the nested Factory.
 * Besides its id, the entity has only a long and a boolean, so put needs just one collect call.
 * That call's flag 3 combines the 1 and 2 that open and close the two-part puts of the other
 * cursors, and its unused slots are passed as 0.
 */
package com.welrorel.ancel.mobile.model;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;

/**
 * Cursor class for Setting.
 */
public final class SettingCursor extends Cursor<Setting> {

    /**
     * Internal companion class for ObjectBox.
     *
     * @see io.objectbox.EntityInfo
     */
    static final class Factory implements io.objectbox.internal.CursorFactory<Setting> {
        @Override
        public Cursor<Setting> createCursor(io.objectbox.Transaction tx, long cursor, BoxStore boxStoreForEntities) {
            return new SettingCursor(tx, cursor, boxStoreForEntities);
        }
    }

    private static final Setting_.SettingIdGetter ID_GETTER = Setting_.__ID_GETTER;

    private static final int __ID_userId = Setting_.userId.id;
    private static final int __ID_allowNotification = Setting_.allowNotification.id;

    public SettingCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, Setting_.__INSTANCE, boxStore);
    }

    @Override
    public long getId(Setting entity) {
        return ID_GETTER.getId(entity);
    }

    @Override
    public long put(Setting entity) {
        // single-part put; the boolean is stored as 1 or 0
        long __assignedId = collect004000(cursor, entity.getId(), 3,
                __ID_userId, entity.getUserId(), __ID_allowNotification, entity.getAllowNotification() ? 1 : 0, 0, 0, 0, 0);
        // Writes the store's id back so that the next put of this object updates its row.
        entity.setId(__assignedId);

        return __assignedId;
    }
}
