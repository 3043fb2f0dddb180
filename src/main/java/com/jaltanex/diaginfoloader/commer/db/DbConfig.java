/*
 * Describes the two database files and their keys. Indexes 0 and 1 each give a file name and a
 * plain key, and encryptedKeys or plainKeys gather these into maps keyed by file name.
 * entityClasses lists the data types to register as tables. encryptedKey reads CommerManager's
 * provider, so it can only run once that provider is in place.
 */
package com.jaltanex.diaginfoloader.commer.db;

import com.jaltanex.diaginfoloader.commer.CommerManager;
import com.jaltanex.diaginfoloader.commer.data.AllEcu;
import com.jaltanex.diaginfoloader.commer.data.BrandMenu;
import com.jaltanex.diaginfoloader.commer.data.CarBrand;
import com.jaltanex.diaginfoloader.commer.data.CarGroup;
import com.jaltanex.diaginfoloader.commer.data.CarGroupBrand;
import com.jaltanex.diaginfoloader.commer.data.DieselData;
import com.jaltanex.diaginfoloader.commer.data.EntryFuncMask;
import com.jaltanex.diaginfoloader.commer.data.SystemMenu;
import com.jaltanex.diaginfoloader.commer.data.SystemMenuLink;

import java.util.HashMap;
import java.util.Map;

import util.Md5Hasher;

public class DbConfig {
    public Map<String, String> encryptedKeys() {
        Map<String, String> keys = new HashMap<>();

        // Only indexes 0 and 1 are used. Adding a file means adding a case to both fileName and
        // plainKey and a put here and in plainKeys.
        keys.put(fileName(0), encryptedKey(0));
        keys.put(fileName(1), encryptedKey(1));

        return keys;
    }

    public Map<String, String> plainKeys() {
        Map<String, String> keys = new HashMap<>();

        keys.put(fileName(0), plainKey(0));
        keys.put(fileName(1), plainKey(1));

        return keys;
    }

    public Class<?>[] entityClasses() {
        return new Class[]{
                AllEcu.class,
                BrandMenu.class,
                CarBrand.class,
                CarGroup.class,
                CarGroupBrand.class,
                DieselData.class,
                SystemMenu.class,
                SystemMenuLink.class,
                EntryFuncMask.class,
        };
    }

    // Derives the database password from the plain key and the current auth sign.
    public String encryptedKey(int i) {
        String pkey = plainKey(i);
        // The plain key and the auth sign are joined with a hyphen before hashing, so a change in
        // the sign gives a different password for the same file.
        return (pkey != null) ? Md5Hasher.stringMd5(pkey + "-" + CommerManager.getInstance().getProvider().getAuthSign()) : pkey;
    }

    /**
     * An unknown index gives an empty name rather than null or an exception.
     */
    public String fileName(int i) {
        switch (i) {
            case 0:
                return "dieselclouddiagdb.db";
            case 1:
                return "dieselclouddiagdb_ex.db";
            default:
                return "";
        }
    }

    /**
     * This uses the same index scheme as fileName. An out-of-range index gives an empty string,
     * which encryptedKey still hashes together with the sign.
     */
    public String plainKey(int i) {
        switch (i) {
            case 0:
                return "COMMERCIAL_DB_KEY_PLACEHOLDER";
            case 1:
                return "FARM_MACHINE_DB_KEY_PLACEHOLDER";
            default:
                return "";
        }
    }
}
