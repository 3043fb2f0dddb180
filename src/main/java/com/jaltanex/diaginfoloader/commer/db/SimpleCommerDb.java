/*
 * Concrete database that takes its name and password at construction and returns them to the base
 * class. It can also read one column of a table as a list of strings.
 */
package com.jaltanex.diaginfoloader.commer.db;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

public class SimpleCommerDb extends CommerDb {

    private final String dbName, dbPassword;

    public SimpleCommerDb(String dbName, String dbPassword) {
        this.dbName = dbName;
        this.dbPassword = dbPassword;
    }

    @Override
    protected String getDbName() {
        return dbName;
    }

    @Override
    protected String getDbPassword() {
        return dbPassword;
    }

    @Override
    public List<String> getValue(String tableName, String columnName) {
        List<String> list = new ArrayList<>();

        Cursor cursor = execQuery("select " + columnName + " from " + tableName);
        if (cursor != null) {
            if (cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    // The column is looked up by the same name that was passed to the query, so
                    // the name must match the column label in the result.
                    String value = cursor.getString(cursor.getColumnIndex(columnName));
                    list.add(value);
                }
            }

            cursor.close();
        }

        return list;
    }
}
