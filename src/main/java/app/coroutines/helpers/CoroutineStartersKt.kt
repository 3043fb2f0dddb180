@file:OptIn(InternalCoroutinesApi::class)

package app.coroutines.helpers

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.createCoroutineUnintercepted
import kotlin.coroutines.intrinsics.intercepted
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.internal.resumeCancellableWith

/**
 * Resumes the intercepted continuation with [Unit] in a cancellable way.
 * A failure is passed to [cancelAction] and rethrown.
 */
fun Continuation<Unit>.startCoroutineWithFailure(cancelAction: Continuation<*>) {
    // Only failures thrown while starting are caught here. Later failures reach the continuation
    // through normal resumption.
    try {
        intercepted().resumeCancellableWith(Result.success(Unit))
    } catch (e: Throwable) {
        cancelAction.resumeWithExceptionSafely(e)
    }
}

/**
 * Creates the coroutine for [completion] and starts it in a cancellable way.
 * A failure is passed to [completion] and rethrown.
 */
fun <T> (suspend () -> T).startCoroutineSafely(completion: Continuation<T>) {
    try {
        // The coroutine is created uninterpreted, then intercepted, so its first resume goes
        // through the context's dispatcher.
        createCoroutineUnintercepted(completion).intercepted().resumeCancellableWith(Result.success(Unit))
    } catch (e: Throwable) {
        completion.resumeWithExceptionSafely(e)
    }
}

/**
 * Creates the coroutine with [receiver] for [completion] and starts it in a cancellable way.
 * A failure is passed to [completion] and rethrown.
 */
fun <R, T> (suspend R.() -> T).startCoroutineSafelyWithReceiver(receiver: R, completion: Continuation<T>, onCancellation: ((cause: Throwable) -> Unit)? = null) {
    try {
        createCoroutineUnintercepted(receiver, completion).intercepted().resumeCancellableWith(Result.success(Unit), onCancellation)
    } catch (e: Throwable) {
        completion.resumeWithExceptionSafely(e)
    }
}

/**
 * The continuation sees the failure first, then the same throwable propagates to the caller.
 */
private fun Continuation<*>.resumeWithExceptionSafely(cause: Throwable): Nothing {
    resumeWith(Result.failure(cause))
    throw cause
}
