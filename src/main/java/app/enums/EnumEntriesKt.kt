package app.enums

/**
 * Returns a new read-only List containing all the enum entries from [entries].
 *
 * The contents of the list returned is the same as that of the [entries] array.
 */
fun <E : Enum<E>> enumEntries(entries: Array<E>): EnumEntries<E> = EnumEntriesList(entries)
