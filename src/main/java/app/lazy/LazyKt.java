/*
 * Static entry points that build a Kotlin Lazy, with or without an explicit thread-safety mode,
 * each passing its arguments unchanged to LazyKt2.
 */
package app.lazy;

import kotlin.Lazy;
import kotlin.LazyThreadSafetyMode;
import kotlin.jvm.functions.Function0;

public final class LazyKt extends LazyBase {
    public static Lazy lazy(LazyThreadSafetyMode lazyThreadSafetyMode, Function0 initializer) {
        return LazyKt2.lazy(lazyThreadSafetyMode, initializer);
    }

    public static Lazy lazy(Function0 initializer) {
        return LazyKt2.lazy(initializer);
    }
}
