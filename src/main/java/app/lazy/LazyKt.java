package app.lazy;

import kotlin.LazyThreadSafetyMode;

import functions.Callback2;

public final class LazyKt extends LazyBase {
    /**
     * Both overloads only forward to LazyKt2. This one passes the thread-safety mode through.
     */
    public static Lazy lazy(LazyThreadSafetyMode lazyThreadSafetyMode, Callback2 initializer) {
        return LazyKt2.lazy(lazyThreadSafetyMode, initializer);
    }

    public static Lazy lazy(Callback2 initializer) {
        return LazyKt2.lazy(initializer);
    }
}
