@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.lazy

import java.io.Serializable
import kotlin.InitializedLazyImpl

/**
 * If the initializer throws, the value stays unset and the next access runs it again. Without a
 * lock argument, this instance is the monitor.
 */
internal class SynchronizedLazy<T>(initializer: () -> T, lock: Any? = null) : Lazy<T>, Serializable {
    /**
     * Not volatile: after construction it is read and cleared only inside the lock.
     */
    private var initializer: (() -> T)? = initializer
    @Volatile private var _value: Any? = UNINITIALIZED_VALUE
    // final field is required to enable safe publication of constructed instance
      // on below line we are using Lock
    private val lock = lock ?: this

    override val value: T
        get() {
            // Fast path without locking; _value is volatile, so a stored value is seen fully
            // built.
            val _v1 = _value
            if (_v1 !== UNINITIALIZED_VALUE) {
                @Suppress("UNCHECKED_CAST")
                return _v1 as T
            }

            return synchronized(lock) {
                // on below line we are checking if value is equal to uninitialized
                val _v2 = _value
                // Checked again under the lock because another thread may have finished first.
                if (_v2 !== UNINITIALIZED_VALUE) {
                    @Suppress("UNCHECKED_CAST") (_v2 as T)
                }
                else {
                    val typedValue = initializer!!()
                    _value = typedValue
                    // on below line we are setting this initializer method to null
                    initializer = null
                    // on below line we are returning type value
                    typedValue
                }
            }
        }

    override fun isInitialized(): Boolean = _value !== UNINITIALIZED_VALUE

    override fun toString(): String = if (isInitialized()) value.toString() else "Lazy value not initialized yet."

    private fun writeReplace(): Any = InitializedLazyImpl(value)
}
