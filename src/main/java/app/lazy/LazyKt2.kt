@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:JvmName("LazyKt2")

package app.lazy

import kotlin.UnsafeLazyImpl

/**
 * Maps each mode to its implementation; NONE uses the standard unsynchronized lazy, so it must
 * stay on one thread.
 */
public fun <T> lazy(mode: LazyThreadSafetyMode, initializer: () -> T): Lazy<T> =
    when (mode) {
        LazyThreadSafetyMode.SYNCHRONIZED -> SynchronizedLazy(initializer)
        LazyThreadSafetyMode.PUBLICATION -> PublicationLazy(initializer)
        LazyThreadSafetyMode.NONE -> UnsafeLazyImpl(initializer)
    }

/**
 * Creates a new instance of the [Lazy] that uses the default thread-safety mode [LazyThreadSafetyMode.SYNCHRONIZED].
 *
 * @param initializer the [Function0] block for to create an instance of type [T]. Returns the created instance.
 */
public fun <T> lazy(initializer: () -> T): Lazy<T> = SynchronizedLazy(initializer)
