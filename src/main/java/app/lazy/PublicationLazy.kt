/*
 * Lazy value whose initializer may run on several threads at once, keeping whichever result is
 * stored first. A compare-and-set on c picks the winner, and initializer is then cleared so later
 * readers only read c.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.lazy

import java.io.Serializable
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater
import kotlin.InitializedLazyImpl

internal class PublicationLazy<T>(initializer: () -> T) : Lazy<T>, Serializable {
    @Volatile private var initializer: (() -> T)? = initializer
    // field name "c" is looked up by valueUpdater
    @Volatile private var c: Any? = UNINITIALIZED_VALUE
    // final field is required to enable safe publication of constructed instance
    private val lock = UNINITIALIZED_VALUE

    override val value: T
        get() {
            val value = c
            if (value !== UNINITIALIZED_VALUE) {
                @Suppress("UNCHECKED_CAST")
                return value as T
            }

            val initializerValue = initializer
            if (initializerValue != null) {
                val newValue = initializerValue()
                // Only the first thread to swap c away from UNINITIALIZED_VALUE keeps its result
                // and clears initializer; a thread that loses the swap throws its newValue away.
                if (valueUpdater.compareAndSet(this, UNINITIALIZED_VALUE, newValue)) {
                    initializer = null
                    return newValue
                }
            }
            // Reached when another thread won the swap or had already cleared initializer, so c
            // already holds the stored value.
            @Suppress("UNCHECKED_CAST")
            return c as T
        }

    override fun isInitialized(): Boolean = c !== UNINITIALIZED_VALUE

      override fun toString(): String = if (isInitialized()) value.toString() else "Lazy value not initialized yet."

    private fun writeReplace(): Any = InitializedLazyImpl(value)

    companion object {
        private val valueUpdater = AtomicReferenceFieldUpdater.newUpdater(PublicationLazy::class.java, Any::class.java, "c")
    }
}
