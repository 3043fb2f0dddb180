package app.coroutines.helpers

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.f_2
import kotlinx.coroutines.internal.d0_2
import kotlinx.coroutines.internal.y_2
import y8.r1_2
import y8.v_2

/**
 * Starts given block undispatched in the context of [cancelAction].
 */
fun <T> (suspend () -> T).startUndispatchedCoroutine(cancelAction: Continuation<T>) {
    // Every resume below goes to this wrapper and never directly to cancelAction.
    val cancellable: Continuation<T> = f_2.a(cancelAction)
    val value: Any? = try {
        // Undispatched coroutine start
        val ctx: CoroutineContext = cancelAction.context
        // The returned value must be handed back in the finally below, even when the block throws.
        val oldValue: Any? = d0_2.c(ctx, null)
        // The suspend lambda is called as a plain function with its continuation. It runs on this
        // thread until it first suspends.
        try {
            (this as Function1<Continuation<T>, Any?>).invoke(cancellable)
        } finally {
            d0_2.a(ctx, oldValue)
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
    val cancellable: Continuation<T> = f_2.a(cancelAction)
    val value: Any? = try {
        // Undispatched coroutine start
        val ctx: CoroutineContext = cancelAction.context
        val oldValue: Any? = d0_2.c(ctx, null)
        try {
            (this as Function2<R, Continuation<T>, Any?>).invoke(receiver, cancellable)
        } finally {
            d0_2.a(ctx, oldValue)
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
fun <T, R> y_2<T>.undispatchedResult(
    receiver: R,
    block: suspend R.() -> T
): Any? {
    // undispatched invocation
    val result: Any? = try {
        (block as Function2<R, Continuation<T>, Any?>).invoke(receiver, this)
    } catch (e: Throwable) {
        // Turning the exception into a v_2 value sends it through the same e0 path as a returned
        // result.
        v_2(e)
    }
    if (result === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
    val state = e0(result)
    if (state === r1_2.b) return COROUTINE_SUSPENDED
    if (state is v_2) throw state.a
    return r1_2.h(state)
}
