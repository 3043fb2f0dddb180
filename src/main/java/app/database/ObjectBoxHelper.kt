/*
 * Keeps one process-wide ObjectBox store and gives box access for any entity class. init must run
 * first; until it does, or if building the store threw, every helper here does nothing, and the
 * ones that return a value give null.
 */
package app.database

import android.content.Context

import app.util.AppLog

import com.welrorel.ancel.mobile.model.MyObjectBox

import io.objectbox.BoxStore

import io.objectbox.query.QueryCondition

object ObjectBoxHelper {
    private var boxStore: BoxStore? = null

    fun init(ctx: Context) {
        // The store is built from the application context; any Throwable is logged and leaves
        // boxStore null.
        boxStore = try {
            ctx.applicationContext.let { MyObjectBox.builder().androidContext(it).name("ancel_db").build() }
        } catch (e: Throwable) {
            AppLog.errorWithThrowable("DBMgr", "ObjectBox init error.", e)
            null
        }
    }

    fun <T> getBox(clz: Class<T>) = boxStore?.boxFor(clz)

    /**
     * Returns the stored id, or null when there is no store.
     */
    fun <T> put(clz: Class<T>, o: T): Long? {
        return getBox(clz)?.put(o)
    }

    fun <T> remove(clz: Class<T>, o: T) {
        getBox(clz)?.remove(o)
    }

    fun <T> putIgnoreId(clz: Class<T>, o: T) {
        putAndGetId(clz, o)
    }

    fun <T> putAndGetId(clz: Class<T>, o: T): Long? {
        return getBox(clz)?.put(o)
    }

    fun <T> findFirst(clz: Class<T>, condition: QueryCondition<T>): T? {
        val box = getBox(clz) ?: return null
        val query = box.query(condition).build()
        try {
            return query.findFirst()
        } finally {
            query.close()
        }
    }

    fun <T> clearAll(clz: Class<T>) {
        getBox(clz)?.removeAll()
    }
}
