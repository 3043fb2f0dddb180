/*
 * Persists DetectRecord objects through an ObjectBox native cursor, reached via the nested Factory
 * that DetectRecord_ exposes. put reads each nullable string and replaces its property id with 0
 * when the value is null, so that slot is skipped. It sends four strings in a first collect call.
 * The closing call adds the remaining two strings and the userid long, returns the id the store
 * settled on, and put writes that id back into the entity.
 */
package com.welrorel.ancel.mobile.model;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;

/**
 * Cursor class for DetectRecord.
 */
public final class DetectRecordCursor extends Cursor<DetectRecord> {

    /**
     * Internal companion class for ObjectBox.
     *
     * @see io.objectbox.EntityInfo
     */
    static final class Factory implements io.objectbox.internal.CursorFactory<DetectRecord> {
        @Override
        public Cursor<DetectRecord> createCursor(io.objectbox.Transaction tx, long cursor, BoxStore boxStoreForEntities) {
            return new DetectRecordCursor(tx, cursor, boxStoreForEntities);
        }
    }

    private static final DetectRecord_.DetectRecordIdGetter ID_GETTER = DetectRecord_.__ID_GETTER;

    /**
     * Copied from DetectRecord_. The model ids are not sequential (itemInfo is 6, childInfo 8,
     * idleSpeedLimitInfo 9, detectTime 7), so they must come from the metadata rather than from
     * field order.
     */
    private static final int __ID_userid = DetectRecord_.userid.id;
    private static final int __ID_carModel = DetectRecord_.carModel.id;
    private static final int __ID_serialNumber = DetectRecord_.serialNumber.id;
    private static final int __ID_itemInfo = DetectRecord_.itemInfo.id;
    private static final int __ID_childInfo = DetectRecord_.childInfo.id;
    private static final int __ID_idleSpeedLimitInfo = DetectRecord_.idleSpeedLimitInfo.id;
    private static final int __ID_detectTime = DetectRecord_.detectTime.id;

    public DetectRecordCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, DetectRecord_.__INSTANCE, boxStore);
    }

    @Override
    public long getId(DetectRecord entity) {
        return ID_GETTER.getId(entity);
    }

    @Override
    public long put(DetectRecord entity) {
        String carModel = entity.getCarModel();
        int __id1 = carModel != null ? __ID_carModel : 0;
        String serialNumber = entity.getSerialNumber();
        int __id2 = serialNumber != null ? __ID_serialNumber : 0;
        String itemInfo = entity.getItemInfo();
        int __id3 = itemInfo != null ? __ID_itemInfo : 0;
        String childInfo = entity.getChildInfo();
        int __id4 = childInfo != null ? __ID_childInfo : 0;

        // first part of the put: the first four string properties
        collect400000(cursor, 0, 1, __id1, carModel, __id2, serialNumber, __id3, itemInfo, __id4, childInfo);

        // Example: with idleSpeedLimitInfo null and detectTime set, the closing call gets 0 and
        // null in its first string slot and 7 with the time text in its second.
        String idleSpeedLimitInfo = entity.getIdleSpeedLimitInfo();
        int __id5 = idleSpeedLimitInfo != null ? __ID_idleSpeedLimitInfo : 0;
        String detectTime = entity.getDetectTime();
        int __id6 = detectTime != null ? __ID_detectTime : 0;

        // last part of the put: remaining properties, returns the assigned id
        long __assignedId = collect313311(cursor, entity.getId(), 2,
                __id5, idleSpeedLimitInfo, __id6, detectTime, 0, null, 0,
                null, __ID_userid, entity.getUserid(), 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0);
        entity.setId(__assignedId);

        return __assignedId;
    }
}
