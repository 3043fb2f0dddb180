/*
 * Describes List<T> for a given element class at runtime, so Gson can turn a JSON array into typed
 * elements.
 */
package app.json

import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

class ListType<T>(private val elementClass: Class<T>) : ParameterizedType {
    override fun getOwnerType(): Type? = null

    override fun getRawType(): Type = MutableList::class.java

    override fun getActualTypeArguments(): Array<Type> = arrayOf(elementClass)
}
