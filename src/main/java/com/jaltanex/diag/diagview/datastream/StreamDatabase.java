/*
 * Stores one recorded data stream in an SQLite file. stream_table holds one row per item with its
 * id, name, unit and value, and stream_table_value holds one JSON text per sample. Writers add
 * rows with insertItem and insertValue, and readers rebuild StreamItem lists with loadItems and
 * loadValueSets. Every method opens its own database handle and closes it before returning, so the
 * calls need no particular order. The schema is at version 1, and an upgrade drops both tables and
 * rebuilds them empty.
 */
package com.jaltanex.diag.diagview.datastream;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

import unitconv.UnitConverter;

public class StreamDatabase extends SQLiteOpenHelper {
    protected StreamDatabase(Context context, String name) {
        super(context, name, null, 1);
    }

    public static StreamDatabase create(Context context, String name) {
        return new StreamDatabase(context, name);
    }

    /**
     * Reads every item row and passes its stored value and unit through UnitConverter.convertPair
     * with the given mode. Element 0 of the result becomes the item's value and element 1 its
     * unit, while the unit as stored is kept as the item's format.
     */
    public List<StreamItem> loadItems(int conversionMode) {
        List<StreamItem> result = new ArrayList<>();
        SQLiteDatabase database = getReadableDatabase();
        Cursor cursor = database.rawQuery("select * from stream_table", null);
        while (cursor.moveToNext()) {
            StreamItem item = new StreamItem();
            int id = cursor.getInt(cursor.getColumnIndex("stream_id"));
            item.setItemId(id);
            item.setDescription(cursor.getString(cursor.getColumnIndex("stream_name")));
            String unit = cursor.getString(cursor.getColumnIndex("stream_unit"));
            String value = cursor.getString(cursor.getColumnIndex("stream_value"));
            String[] converted = UnitConverter.convertPair(value, unit, conversionMode);
            item.setRawValue(converted[0]);
            item.setUnit(converted[1]);
            item.setFormat(unit);
            result.add(item);
        }
        cursor.close();
        database.close();
        return result;
    }

    /**
     * Turns each stored JSON text into one list of items, one item per key, with the key parsed as
     * the item id and its string as the raw value. For example {"3":"12.5"} gives one item with id
     * 3 and value 12.5. Texts not wrapped in braces are skipped. A row whose parsing throws, such
     * as one with a non-numeric key, is dropped whole and its stack trace is printed.
     */
    public List<List<StreamItem>> loadValueSets() {
        List<List<StreamItem>> result = new ArrayList<>();
        SQLiteDatabase database = getReadableDatabase();
        Cursor cursor = database.rawQuery("select * from stream_table_value", null);
        while (cursor.moveToNext()) {
            String raw = cursor.getString(cursor.getColumnIndex("stream_value"));
            if (raw.startsWith("{") && raw.endsWith("}")) {
                try {
                    JSONObject json = new JSONObject(raw);
                    Iterator<String> keys = json.keys();
                    List<StreamItem> items = new ArrayList<>();
                    while (keys.hasNext()) {
                        String key = keys.next();
                        // Every key taken from the iterator is present, so this test keeps all of
                        // them.
                        if (json.has(key)) {
                            StreamItem item = new StreamItem();
                            item.setItemId(Integer.parseInt(key));
                            item.setRawValue(json.getString(key));
                            items.add(item);
                        }
                    }
                    result.add(items);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }
        cursor.close();
        database.close();
        return result;
    }

    /**
     * Maps the item's description to stream_name and its unit to stream_unit; the row's own _id
     * comes from SQLite autoincrement.
     */
    public void insertItem(StreamItem item) {
        SQLiteDatabase database = getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("stream_id", item.getItemId());
        values.put("stream_name", item.getDescription());
        values.put("stream_value", item.getRawValue());
        values.put("stream_unit", item.getUnit());
        database.insert("stream_table", null, values);
        database.close();
    }

    public void insertValue(String jsonValue) {
        SQLiteDatabase database = getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("stream_value", jsonValue);
        database.insert("stream_table_value", null, values);
        database.close();
    }

    @Override
    public void onCreate(SQLiteDatabase database) {
        // _id only numbers the rows; stream_id holds the item id that loadItems reads back.
        database.execSQL("CREATE TABLE stream_table (_id INTEGER primary Key autoincrement ,stream_id integer,stream_name text,stream_unit text,stream_value text)");
        database.execSQL("CREATE TABLE stream_table_value (_id INTEGER primary Key autoincrement ,stream_value text)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
        database.execSQL("DROP TABLE IF EXISTS stream_table");
        database.execSQL("DROP TABLE IF EXISTS stream_table_value");
        onCreate(database);
    }
}
