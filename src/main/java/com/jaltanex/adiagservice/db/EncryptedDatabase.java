/*
 * Caches one password-protected database per name and offers static helpers that run a statement
 * or a query by name. Databases are opened on demand and can be closed afterwards on request.
 * Query rows come back as JSON array text of objects, each mapping every column to its string
 * value.
 */
package com.jaltanex.adiagservice.db;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xutils.db.BaseXDb;

public class EncryptedDatabase extends BaseXDb {
	private final static HashMap<String, EncryptedDatabase> instances = new HashMap<>();

	private final String dbName;
	private final String dbPassword;

	private EncryptedDatabase(String name, String password) {
		dbName = name;
		dbPassword = password;
	}

	private String queryAsJson(String sql) {
		Cursor cursor = null;
		// Stays null when the cursor is null or empty or the query throws; the cursor is closed in
		// every case.
		String result = null;
		try {
			cursor = execQuery(sql);

			if(cursor != null && cursor.getCount() > 0) {
				JSONArray jsonList = new JSONArray();
				JSONObject item;
				String columnName;
				String value;
				String[] columns = cursor.getColumnNames();
				while(cursor.moveToNext()) {
					item = new JSONObject();
					for(int i = 0; i < columns.length; ++i) {
						columnName = columns[i];
						value = cursor.getString(cursor.getColumnIndex(columnName));
						// SQL NULL becomes "", so a row with id=1 and a NULL name gives
						// {"id":"1","name":""}.
						if(value == null)
							value = "";
						item.put(columnName, value);
					}
					jsonList.put(item);
				}
				result = jsonList.toString();
			}
		} catch(Exception ex) {
			ex.printStackTrace();
		} finally {
			if(cursor != null)
				cursor.close();
		}
		return result;
	}

	private static EncryptedDatabase getOrOpen(String name, String password) {
		// Looked up by name only, so a password given for a name that is already cached is
		// ignored.
		EncryptedDatabase db = instances.get(name);
		if(db == null) {
			db = new EncryptedDatabase(name, password);
			instances.put(name, db);
		}
		db.openIfNot();
		return db;
	}

	public static void closeAllDb() {
		if(instances == null)
			return;

		// The map is emptied before closing, so a later getOrOpen builds a new instance rather
		// than reusing a closed one.
		List<EncryptedDatabase> dbList = new ArrayList<>(instances.values());
		instances.clear();
		for(EncryptedDatabase db : dbList)
			db.closeForce();
	}

	public static void closeDb(String... names) {
		if(names == null)
			return;

		EncryptedDatabase db;
		for(String name : names) {
			db = instances.remove(name);
			if(db != null)
				db.closeForce();
		}
	}

	public static boolean execSql(String name, String password, String sql, boolean autoClose) {
		boolean result = true;

		// Null or empty SQL returns true without opening anything, yet autoClose still closes a
		// cached database of that name.
		if(sql != null && !sql.isEmpty())
			result = getOrOpen(name, password).execNoneQuery(sql);

		if(autoClose)
			closeDb(new String[]{name});
		return result;
	}

	public static String readJsonList(String name, String password, String sql, boolean autoClose) {
		String result = null;

		if(sql != null && !sql.isEmpty())
			result = getOrOpen(name, password).queryAsJson(sql);

		if(autoClose)
			closeDb(new String[]{name});
		return result;
	}

	@Override
	protected String getDbName() {
		return dbName;
	}

	@Override
	protected String getDbPassword() {
		return dbPassword;
	}
}
