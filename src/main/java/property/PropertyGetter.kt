/*
 * Getter marker typed by value V, itself a KFunction returning Unit.
 */
package property

import kotlin.reflect.KFunction

interface PropertyGetter<out V> : KFunction<Unit>
