/*
 * Looks up Throwable's addSuppressed and getSuppressed by reflection once, when SuppressedMethods
 * is first used. ThrowableUtils calls addSuppressed through that lookup, and the call does nothing
 * when no method was found.
 */
package app.util2

import java.lang.reflect.Method
import kotlin.random.Random
import util.random.ThreadLocalRandomImpl

private object SuppressedMethods {
    val addSuppressedMethod: Method?
    val getSuppressedMethod: Method?

    init {
        val allMethods = Throwable::class.java.methods
        addSuppressedMethod = allMethods.firstOrNull {
            it.name == "addSuppressed" && it.parameterTypes.last() == Throwable::class.java
        }
        getSuppressedMethod = allMethods.firstOrNull {
            it.name == "getSuppressed"
        }
    }
}

open class ThrowableUtils {

    open fun addSuppressed(cause: Throwable, exception: Throwable) {
        // cause is the receiver, so exception is attached to cause.
        SuppressedMethods.addSuppressedMethod?.invoke(cause, exception)
    }


    open fun createRandom(): Random {
        return ThreadLocalRandomImpl()
    }

}
