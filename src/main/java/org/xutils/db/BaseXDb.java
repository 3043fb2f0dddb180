/*
 * Base class that wraps one xUtils DbManager with reference-counted open and close plus guarded
 * query and write helpers. Subclasses name the database and may supply a version, a password, and
 * the open-error, opened and upgrade hooks; openDb builds the DaoConfig from these and registers
 * this object as the upgrade listener. openDb and closeDb move openCount up and down, and the
 * holder overloads let each holder object count only once. mDb stays null until an open succeeds.
 * Many helpers run inside a static lock, and most catch exceptions, print them, and return null,
 * false or an empty list.
 */
package org.xutils.db;

import android.util.Log;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import android.database.Cursor;

import org.xutils.DbManager;
import org.xutils.common.util.KeyValue;
import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.x;

public abstract class BaseXDb implements DbManager.DbUpgradeListener {
    private static final String TAG = BaseXDb.class.getSimpleName();
    /**
     * Static, so this one monitor serialises database calls across every subclass and instance,
     * not just this object.
     */
    private static final Object lock = new Object();
    /**
     * Serves as a set of holders with an open still outstanding; the Boolean is always true.
     * ConcurrentHashMap rejects null keys, so the holder overloads need a non-null holder.
     */
    private final ConcurrentHashMap<Object, Boolean> dbHolderMap = new ConcurrentHashMap<>();
    private DbManager mDb;
    /**
     * Counts opens not yet matched by a close; isOpen treats any value above zero as open.
     */
    private int openCount = 0;

    /**
     * Produces toString() followed by one "\n\tat Class.method(File:line)" line per stack frame of
     * this throwable. Causes are not walked, and a null argument yields " null ".
     */
    public static String parseException(final Throwable e) {
        if (null == e) {
            return " null ";
        }
        String str = e.toString();
        StackTraceElement[] stackTraceElements = e.getStackTrace();
        if (stackTraceElements != null) {
            for (StackTraceElement element : stackTraceElements) {
                str += "\n\tat " + element.getClassName() + "." + element.getMethodName() + "(" + element.getFileName() + ":" + element.getLineNumber() + ")";
            }
        }

        return str;
    }

    /**
     * Synchronized on this instance, apart from the static lock. Only a registered holder reaches
     * closeDb, so a second close from the same holder does nothing.
     */
    public synchronized void closeDb(Object holder) {
        if (dbHolderMap.containsKey(holder)) {
            dbHolderMap.remove(holder);
            closeDb();
        }
    }

    /**
     * Example: after three opens, successive closes bring the count to 2, 1 and 0, and only the
     * third closes the database. Later closes clamp the count at 0 and call closeForce again,
     * which skips when mDb is already null.
     */
    public void closeDb() {
        synchronized (lock) {
            if (--openCount <= 0) {
                openCount = 0;
                closeForce();
            }
        }
    }

    /**
     * Closes at once whatever the count, so every other opener loses its open too; mDb becomes
     * null only when close returns without throwing.
     */
    public void closeForce() {
        openCount = 0;
        if (this.mDb != null) {
            try {
                synchronized (lock) {
                    mDb.close();
                }
                mDb = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public <T> void delete(final Class<T> clazz, final WhereBuilder whereBuilder) {
        try {
            synchronized (lock) {
                mDb.delete(clazz, whereBuilder);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns true when execNonQuery returned normally and false on any exception, which is
     * swallowed without logging.
     */
    public boolean execNoneQuery(final String sql) {
        try {
            mDb.execNonQuery(sql);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * The caller owns the returned Cursor and must close it; null means the query threw.
     */
    public Cursor execQuery(final String sql) {
        try {
            return mDb.execQuery(sql);
        } catch (Exception e) {
            return null;
        }
    }

    public <T> ArrayList<T> execQuery(final String sql, final Class<T> clazz) {
        ArrayList<T> list = new ArrayList<>();
        this.execQuery(sql, clazz, list);
        return list;
    }

    /**
     * Appends to the caller's list without clearing it, mapping each row through the table
     * metadata for clazz. If a mapping throws, rows already added stay in the list and the cursor
     * is still closed.
     */
    public <T> void execQuery(final String sql, final Class<T> clazz, final List<T> list) {
        Cursor cursor = execQuery(sql);
        if (cursor != null) {
            try {
                if (cursor.getCount() > 0) {
                    while (cursor.moveToNext()) {
                        list.add(CursorUtils.getEntity(mDb.getTable(clazz), cursor));
                    }
                }
            } catch (Throwable ex) {
                ex.printStackTrace();
            }
            cursor.close();
        }
    }

    public DbManager getDb() {
        return mDb;
    }

    protected abstract String getDbName();

    /**
     * A null or empty value skips the password branch in openDb.
     */
    protected String getDbPassword() {
        return null;
    }

    /**
     * Zero or below, as with this default of -1, leaves the DaoConfig version unset.
     */
    protected int getDbVersion() {
        return -1;
    }

    public <T> T getItem(final Class<T> clazz) {
        return this.getItem(clazz, null);
    }

    /**
     * A null whereBuilder reads from the whole table; any exception is printed and null is
     * returned.
     */
    public <T> T getItem(final Class<T> clazz, final WhereBuilder whereBuilder) {
        try {
            synchronized (lock) {
                return this.getSelector(clazz, whereBuilder).findFirst();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public <T> List<T> getList(final Class<T> clazz) {
        return this.getList(clazz, null);
    }

    public <T> List<T> getList(final Class<T> clazz, final String orderBy, final boolean isDesc) {
        return this.getList(clazz, orderBy, isDesc, 0, 0);
    }

    /**
     * Delegates with offset 0 and ascending order. A limit of 0 or below means no limit, because
     * getSelector applies it only when positive.
     */
    public <T> List<T> getList(final Class<T> clazz, final String orderBy, final int limit) {
        return this.getList(clazz, orderBy, false, 0, limit);
    }

    public <T> List<T> getList(final Class<T> clazz, final String orderBy, final boolean isDesc, final int offset, final int limit) {
        return this.getList(this.getSelector(clazz, orderBy, isDesc, offset, limit));
    }

    /**
     * Each clause is optional: offset applies at 0 or more, limit when positive, and order when
     * orderBy is non-empty. Example: offset 20, limit 10, orderBy "id" and isDesc true reads rows
     * 21 to 30 by descending id, while -1, -1, null reads everything.
     */
    public <T> List<T> getList(final Class<T> clazz, WhereBuilder whereBuilder, final int offset, final int limit, final String orderBy, final boolean isDesc) {
        List<T> result = null;
        try {
            synchronized (lock) {
                Selector<T> selector = this.getSelector(clazz, whereBuilder);
                if (offset >= 0) {
                    selector.offset(offset);
                }
                if (limit > 0) {
                    selector.limit(limit);
                }
                if (orderBy != null && !orderBy.isEmpty()) {
                    selector.orderBy(orderBy, isDesc);
                }
                Log.d(TAG, "getList selector: " + selector.toString());
                result = selector.findAll();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result == null ? new ArrayList<>() : result;
    }

    public <T> List<T> getList(final Class<T> clazz, final int offset, final int limit) {
        return this.getList(this.getSelector(clazz, offset, limit));
    }

    /**
     * The -1 values are the sentinels that make the full overload skip offset and limit.
     */
    public <T> List<T> getList(final Class<T> clazz, final WhereBuilder whereBuilder) {
        return this.getList(clazz, whereBuilder, -1, -1, null, false);
    }

    /**
     * Results for prebuilt selectors come back here; a null selector or a failure gives an empty
     * list, never null.
     */
    public <T> List<T> getList(final Selector<T> selector) {
        List<T> result = null;
        try {
            if (selector != null) {
                synchronized (lock) {
                    result = selector.findAll();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result == null ? new ArrayList<>() : result;
    }

    public <T> Selector<T> getSelector(final Class<T> clazz) {
        try {
            return mDb.selector(clazz);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public <T> Selector<T> getSelector(final Class<T> clazz, final String orderBy, final int limit) {
        return this.getSelector(clazz, orderBy, false, 0, limit);
    }

    /**
     * orderBy goes straight to the selector without the emptiness check the WhereBuilder overload
     * makes; the limit is set only when positive.
     */
    public <T> Selector<T> getSelector(final Class<T> clazz, final String orderBy, final boolean isDesc, final int offset, final int limit) {
        try {
            Selector<T> selector = mDb.selector(clazz).orderBy(orderBy, isDesc).offset(offset);
            if (limit > 0) {
                selector.limit(limit);
            }
            return selector;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Offset and limit go to the selector as given, with no range checks.
     */
    public <T> Selector<T> getSelector(final Class<T> clazz, final int offset, final int limit) {
        try {
            return mDb.selector(clazz).offset(offset).limit(limit);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * A where clause is added only when the builder is non-null.
     */
    public <T> Selector<T> getSelector(final Class<T> clazz, final WhereBuilder whereBuilder) {
        Selector<T> selector = this.getSelector(clazz);
        if (whereBuilder != null) {
            selector.where(whereBuilder);
        }
        return selector;
    }

    /**
     * Collects getString of columnName for every row of tableName; a failed query or an empty
     * table gives an empty list.
     */
    public List<String> getValue(String tableName, String columnName) {
        List<String> list = new ArrayList<>();
        Cursor cursor = execQuery("select " + columnName + " from " + tableName);
        if (cursor != null) {
            if (cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    list.add(cursor.getString(cursor.getColumnIndex(columnName)));
                }
            }
            cursor.close();
        }
        return list;
    }

    public boolean isOpen() {
        return openCount > 0;
    }

    /**
     * The first open creates any missing parent directories of the database path, builds the
     * DaoConfig, asks x.getDb for the manager and calls onDbOpened; later opens only raise
     * openCount. The nested synchronized on the same lock does not block, because Java monitors
     * are reentrant.
     */
    public void openDb() {
        synchronized (lock) {
            if (this.mDb == null) {
                try {
                    // A bare database name has no parent file, so no directory is created.
                    File f = new File(this.getDbName());
                    File parent = f.getParentFile();
                    if (parent != null && !parent.exists()) {
                        Log.d(TAG, "create db dir " + parent.getAbsolutePath() + " result: " + parent.mkdirs());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                DbManager.DaoConfig config = new DbManager.DaoConfig().setDbName(this.getDbName()).setDbUpgradeListener(this);

                int dbVer = getDbVersion();
                if (dbVer > 0) {
                    config.setDbVersion(dbVer);
                }

                String dbP = getDbPassword();
                if (dbP != null && !dbP.isEmpty()) {
                    // Stock xUtils 3.8.5 has no DaoConfig.setDbPwd (no SQLCipher): the db opens unencrypted.
                    Log.d(TAG, "openDb without encryption: " + this.getDbName());
                }
                try {
                    synchronized (lock) {
                        this.mDb = x.getDb(config);
                    }
                } catch (Exception e) {
                    Log.d(TAG, "openDb error:" + BaseXDb.parseException(e));
                    // onDbOpenError receives the same name, password and version used for the
                    // config, and mDb stays null.
                    onDbOpenError(this.getDbName(), getDbPassword(), getDbVersion(), e);
                }

                if (mDb != null) {
                    onDbOpened(mDb);
                }
                // Reached whether or not x.getDb succeeded, so the count is 1 even after a failed
                // open.
                openCount = 1;
            } else {
                openCount++;
            }
        }
    }

    protected void onDbOpenError(String mDbName, String dbPwd, int dbVer, Exception e) {
    }

    protected void onDbOpened(DbManager db) {
    }

    /**
     * Synchronized on this instance. A holder already registered adds nothing, so repeated opens
     * from one holder need a single close.
     */
    public synchronized void openDb(Object holder) {
        if (!dbHolderMap.containsKey(holder)) {
            dbHolderMap.put(holder, true);
            openDb();
        }
    }

    /**
     * Unlike openDb, it adds no count when already open, so a later closeDb may undo an open made
     * elsewhere.
     */
    public void openIfNot() {
        if (!isOpen()) {
            openDb();
        }
    }

    public <T> void delete(final Class<T> clazz) {
        this.delete(clazz, null);
    }

    public void delete(final Object object) {
        try {
            synchronized (lock) {
                mDb.delete(object);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Takes the DbManager as a parameter, so it can act on the instance handed to onUpgrade
     * instead of mDb.
     */
    protected void dropTable(DbManager db, Class<?> entity) {
        try {
            db.dropTable(entity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void dropTable(Class<?> entity) {
        synchronized (lock) {
            this.dropTable(mDb, entity);
        }
    }

    /**
     * Null objects and empty lists are dropped before the lock is taken; a non-empty list goes to
     * mDb.save whole.
     */
    public void save(final Object object) {
        if (null == object) {
            return;
        }
        if (object instanceof List<?>) {
            List<?> items = (List<?>) object;
            if (items.isEmpty()) {
                // 过滤List<E>
                return;
            }
        }
        try {
            synchronized (lock) {
                mDb.save(object);
            }
        } catch (Exception e) {
            Log.d(TAG, "save error:" + parseException(e));
            e.printStackTrace();
        }
    }

    /**
     * Same null and empty-list guards as save, then mDb.saveBindingId under the lock; failures are
     * logged with a full trace.
     */
    public void saveBindingId(final Object object) {
        if (null == object) {
            return;
        }
        if (object instanceof List<?>) {
            List<?> items = (List<?>) object;
            if (items.isEmpty()) {
                // 过滤List<E>
                return;
            }
        }
        try {
            synchronized (lock) {
                mDb.saveBindingId(object);
            }
        } catch (Exception e) {
            Log.d(TAG, "saveBindingId error:" + parseException(e));
            e.printStackTrace();
        }
    }

    /**
     * Same guards again before mDb.saveOrUpdate.
     */
    public void saveOrUpdate(final Object object) {
        if (null == object) {
            return;
        }
        if (object instanceof List<?>) {
            List<?> items = (List<?>) object;
            if (items.isEmpty()) {
                // 过滤List<E>
                return;
            }
        }
        try {
            synchronized (lock) {
                mDb.saveOrUpdate(object);
            }
        } catch (Exception e) {
            Log.d(TAG, "saveOrUpdate error:" + parseException(e));
            e.printStackTrace();
        }
    }

    /**
     * Called because openDb registers this object as the upgrade listener; the default ignores
     * version changes.
     */
    @Override
    public void onUpgrade(DbManager db, int oldVersion, int newVersion) {
    }

    public <T> List<T> searchList(final Class<T> clazz, final int offset, final int limit, final WhereBuilder mBuilder, final String searchStr, final String... searchColumns) {
        return this.searchList(clazz, offset, limit, null, false, mBuilder, searchStr, searchColumns);
    }

    /**
     * Example: searchStr "ab" with columns name and phone builds name like '%ab%' or phone like
     * '%ab%'. With a caller builder, those terms are ANDed onto it, so the caller's WhereBuilder
     * is modified; without one, the search builder is used alone, even when empty.
     */
    public <T> List<T> searchList(final Class<T> clazz, final int offset, final int limit, final String orderBy, final boolean isDesc, WhereBuilder mBuilder, final String searchStr, final String... searchColumns) {
        Selector<T> selector = getSelector(clazz, offset, limit);
        if (selector != null) {
            if (orderBy != null && !orderBy.isEmpty()) {
                selector.orderBy(orderBy, isDesc);
            }
            WhereBuilder builder = WhereBuilder.b();
            if (searchStr != null && !searchStr.isEmpty()) {
                if (searchColumns != null && searchColumns.length > 0) {
                    String value = "%" + searchStr + "%";
                    for (String str : searchColumns) {
                        builder.or(str, " like ", value);
                    }
                }
            }
            if (mBuilder != null) {
                if (builder.getWhereItemSize() > 0) {
                    mBuilder.and(builder);
                }
            } else {
                mBuilder = builder;
            }
            selector.where(mBuilder);
        }
        Log.e("F9S_REPORT", "\r\nsearch sql:" + selector);
        return this.getList(selector);
    }

    /**
     * Each KeyValue becomes a key like %value% test, ORed with the rest; a null array adds no
     * where clause.
     */
    public <T> List<T> searchList(final Class<T> clazz, final int offset, final int limit, final String orderBy, final boolean isDesc, final KeyValue... sv) {
        Selector<T> selector = getSelector(clazz, offset, limit);
        if (selector != null) {
            if (orderBy != null && !orderBy.isEmpty()) {
                selector.orderBy(orderBy, isDesc);
            }
            if (sv != null) {
                WhereBuilder builder = WhereBuilder.b();
                for (KeyValue kv : sv) {
                    builder.or(kv.key, " like ", "%" + kv.getValueStrOrEmpty() + "%");
                }

                selector.where(builder);
            }
        }
        return this.getList(selector);
    }
}
