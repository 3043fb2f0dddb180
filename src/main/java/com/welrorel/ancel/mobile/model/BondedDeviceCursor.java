/*
 * Persists BondedDevice objects into an ObjectBox store through a native cursor bound to one
 * transaction. ObjectBox obtains instances through the nested Factory, which BondedDevice_ exposes
 * as its cursor factory. Property ids are copied once from the BondedDevice_ metadata. put sends
 * the four nullable device strings in a first collect call, then sends the time string and the two
 * numeric fields in a closing call that yields the stored id.
 */
package com.welrorel.ancel.mobile.model;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;

/**
 * Cursor class for BondedDevice.
 */
public final class BondedDeviceCursor extends Cursor<BondedDevice> {

    /**
     * Internal companion class for ObjectBox.
     *
     * @see io.objectbox.EntityInfo
     */
    static final class Factory implements io.objectbox.internal.CursorFactory<BondedDevice> {
        /**
         * ObjectBox calls this for each transaction that needs a BondedDevice cursor; the long is
         * the native cursor handle and goes straight to the constructor.
         */
        @Override
        public Cursor<BondedDevice> createCursor(io.objectbox.Transaction tx, long cursor, BoxStore boxStoreForEntities) {
            return new BondedDeviceCursor(tx, cursor, boxStoreForEntities);
        }
    }

    private static final BondedDevice_.BondedDeviceIdGetter ID_GETTER = BondedDevice_.__ID_GETTER;

    private static final int __ID_userId = BondedDevice_.userId.id;
    private static final int __ID_bleName = BondedDevice_.bleName.id;
    private static final int __ID_bleAddress = BondedDevice_.bleAddress.id;
    private static final int __ID_wifiName = BondedDevice_.wifiName.id;
    private static final int __ID_serialNumber = BondedDevice_.serialNumber.id;
    private static final int __ID_bindType = BondedDevice_.bindType.id;
    private static final int __ID_lastConnectionTime = BondedDevice_.lastConnectionTime.id;

    public BondedDeviceCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, BondedDevice_.__INSTANCE, boxStore);
    }

    @Override
    public long getId(BondedDevice entity) {
        return ID_GETTER.getId(entity);
    }

    @Override
    public long put(BondedDevice entity) {
        String bleName = entity.getBleName();
        // A null string is sent with property id 0 instead of its real id, so that slot is left
        // unused and no value is written for it; the same pattern repeats for each string below.
        int __id3 = bleName != null ? __ID_bleName : 0;
        String bleAddress = entity.getBleAddress();
        int __id4 = bleAddress != null ? __ID_bleAddress : 0;
        String wifiName = entity.getWifiName();
        int __id5 = wifiName != null ? __ID_wifiName : 0;
        String serialNumber = entity.getSerialNumber();
        int __id6 = serialNumber != null ? __ID_serialNumber : 0;

        // first part of the put: the string properties
        collect400000(cursor, 0, 1, __id3, bleName, __id4, bleAddress, __id5, wifiName, __id6, serialNumber);

        String lastConnectionTime = entity.getLastConnectionTime();
        int __id8 = lastConnectionTime != null ? __ID_lastConnectionTime : 0;

        // last part of the put: remaining properties, returns the assigned id
        long __assignedId = collect313311(cursor, entity.getId(), 2,
                __id8, lastConnectionTime, 0, null, 0, null, 0,
                null, __ID_userId, entity.getUserId(), __ID_bindType, entity.getBindType(), 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0);
        // The store's id is written back so that a later put of the same object targets the stored
        // row; an entity still holding id 0 would otherwise be stored as a new object again.
        entity.setId(__assignedId);

        return __assignedId;
    }
}
