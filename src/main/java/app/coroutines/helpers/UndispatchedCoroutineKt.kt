@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_RECEIVER_TYPE")

package app.coroutines.helpers

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.probeCoroutineCreated
import kotlinx.coroutines.COMPLETING_WAITING_CHILDREN
import kotlinx.coroutines.CompletedExceptionally
import kotlinx.coroutines.internal.ScopeCoroutine
import kotlinx.coroutines.internal.restoreThreadContext
import kotlinx.coroutines.internal.updateThreadContext
import kotlinx.coroutines.unboxState

/**
 * Starts given block undispatched in the context of [cancelAction].
 */
fun <T> (suspend () -> T).startUndispatchedCoroutine(cancelAction: Continuation<T>) {
    // Every resume below goes to this wrapper and never directly to cancelAction.
    val cancellable: Continuation<T> = probeCoroutineCreated(cancelAction)
    val value: Any? = try {
        // Undispatched coroutine start
        val ctx: CoroutineContext = cancelAction.context
        // The returned value must be handed back in the finally below, even when the block throws.
        val oldValue: Any? = updateThreadContext(ctx, null)
        // The suspend lambda is called as a plain function with its continuation. It runs on this
        // thread until it first suspends.
        try {
            (this as Function1<Continuation<T>, Any?>).invoke(cancellable)
        } finally {
            restoreThreadContext(ctx, oldValue)
        }
    } catch (e: Throwable) {
        // completed exceptionally
        cancellable.resumeWith(Result.failure(e))
        // Returning here keeps a failed block from also being resumed with a success value.
        return
    }
    // A suspended block resumes the wrapper itself later, and resuming here as well would resume
    // it twice.
    if (value !== COROUTINE_SUSPENDED) {
        cancellable.resumeWith(Result.success(value as T))
    }
}

/**
 * Starts given block with [receiver] undispatched in the context of [cancelAction].
 */
fun <R, T> (suspend R.() -> T).startUndispatchedCoroutineWithReceiver(receiver: R, cancelAction: Continuation<T>) {
    // Same sequence as above, with the receiver passed as the lambda's first argument.
    val cancellable: Continuation<T> = probeCoroutineCreated(cancelAction)
    val value: Any? = try {
        // Undispatched coroutine start
        val ctx: CoroutineContext = cancelAction.context
        val oldValue: Any? = updateThreadContext(ctx, null)
        try {
            (this as Function2<R, Continuation<T>, Any?>).invoke(receiver, cancellable)
        } finally {
            restoreThreadContext(ctx, oldValue)
        }
    } catch (e: Throwable) {
        // completed exceptionally
        cancellable.resumeWith(Result.failure(e))
        return
    }
    if (value !== COROUTINE_SUSPENDED) {
        cancellable.resumeWith(Result.success(value as T))
    }
}

/**
 * Invokes [block] with [receiver] on this coroutine without dispatching and returns its result.
 * Returns [COROUTINE_SUSPENDED] while the block is suspended or the coroutine still waits for children;
 * a failure of the completed state is rethrown.
 */
fun <T, R> ScopeCoroutine<T>.undispatchedResult(
    receiver: R,
    block: suspend R.() -> T
): Any? {
    // undispatched invocation
    val result: Any? = try {
        (block as Function2<R, Continuation<T>, Any?>).invoke(receiver, this)
    } catch (e: Throwable) {
        // Turning the exception into a CompletedExceptionally value sends it through the same makeCompletingOnce path as a returned
        // result.
        CompletedExceptionally(e)
    }
    if (result === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
    val state = makeCompletingOnce(result)
    if (state === COMPLETING_WAITING_CHILDREN) return COROUTINE_SUSPENDED
    if (state is CompletedExceptionally) throw state.cause
    return state.unboxState()
}
