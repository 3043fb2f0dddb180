/*
 * Reads its java.util.Random from implStorage.get() on every call.
 */
package util.random

internal class ThreadLocalRandomImpl() : AbstractRandom() {

    override val javaRandom: java.util.Random
        get() = implStorage.get()

    private val implStorage = ThreadLocalRandomStorage()
}
