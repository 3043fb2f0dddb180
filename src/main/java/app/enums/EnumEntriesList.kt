/*
 * Read-only list over an enum entries array that finds elements by ordinal rather than by
 * scanning. contains and indexOf check the slot at the element's ordinal by identity, so an
 * element that is not at its own ordinal gives false or -1. lastIndexOf returns the same result as
 * indexOf. Serialization writes a proxy holding the array.
 */
package app.enums

import java.io.Serializable
import kotlin.enums.EnumEntriesSerializationProxy

/**
 * A list containing entries of an enum type.
 *
 * @property entries Array of enum entries.
 */
internal class EnumEntriesList<T : Enum<T>>(private val entries: Array<T>) :
    AbstractList<T>(),
    EnumEntries<T>,
    Serializable {

    override fun get(index: Int): T {
        if (index < 0 || index >= entries.size) {
            throw IndexOutOfBoundsException("index: $index, size: ${entries.size}")
        }
        return entries.get(index)
    }

    override fun contains(element: T): Boolean {
        // Check by identity
        return entries.getOrNull(element.ordinal) === element
    }

    override val size: Int get() = entries.size

    override fun indexOf(element: T): Int {
        val ordinal = element.ordinal
        // Check by identity
        return if (entries.getOrNull(ordinal) === element) {
            ordinal
        } else {
            -1
        }
    }

    override fun lastIndexOf(element: T): Int = indexOf(element)

    private fun writeReplace(): Any = EnumEntriesSerializationProxy<T>(entries)
}
