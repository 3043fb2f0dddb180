package dao;

import com.jaltanex.diaginfoloader.commer.db.CommerDb;

/**
 * Access to the ECUs of the systems (all_ecu rows: com.jaltanex.diaginfoloader.commer.data.AllEcu),
 * made from the CommerDb itself rather than bound to a handle.
 */
public class SystemEcu {
    private final CommerDb commerDb;

    public SystemEcu(CommerDb commerDb) {
        this.commerDb = commerDb;
    }
}
