package util.random

/**
 * One java.util.Random for each thread, made on the thread's first read; ThreadLocalRandomImpl
 * reads it on every call.
 */
internal class ThreadLocalRandomStorage : ThreadLocal<java.util.Random>() {
    override fun initialValue(): java.util.Random = java.util.Random()
}
