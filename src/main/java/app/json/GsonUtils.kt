/*
 * Converts between objects and JSON with one shared Gson that writes nulls and parses leniently,
 * returning null instead of a value when input is null or conversion fails.
 */
package app.json

import app.util.AppLog
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonIOException
import java.lang.reflect.Type

object GsonUtils {
    private val gson: Gson = GsonBuilder().serializeNulls().setLenient().create()
    private val prettyGson: Gson =
        GsonBuilder().serializeNulls().setPrettyPrinting().setLenient().create()

    fun toJson(src: Any?, typeOfSrc: Type? = null): String? {
        if (src == null) return null
        return try {
            // Only JsonIOException is caught and logged; other Gson exceptions reach the caller.
            if (typeOfSrc == null) gson.toJson(src) else gson.toJson(src, typeOfSrc)
        } catch (e: JsonIOException) {
            AppLog.errorWithThrowable("GsonUtils", "toJson: src=$src", e)
            null
        }
    }
    /**
     * Json 转 Object 列表
     */
    fun <T> fromJsonList(json: String?, clz: Class<T>): MutableList<T>? {
        // ListType builds the runtime type List<clz>; the `as?` cast gives null if Gson returns
        // anything other than a MutableList.
        return if (json == null) null else gson.fromJson<Any>(json, ListType(clz)) as? MutableList<T>
    }

}
