@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.lazy

/**
 * Wraps [exception] in the raw failure value held inside a [Result].
 */
public fun createFailure(exception: Throwable): Any =
    Result.Failure(exception)

/**
 * Throws the exception held by [value] if it is a failure value of a [Result].
 */
public fun throwIfFailure(value: Any?) {
    // Any other value passes; only a Result.Failure rethrows its exception.
    if (value is Result.Failure) throw value.exception
}
