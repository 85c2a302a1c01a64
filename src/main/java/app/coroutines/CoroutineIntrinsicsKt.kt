/*
 * Runs a suspending lambda with a receiver directly. runSuspending calls the block and treats a
 * thrown exception as a result. It then either reports suspension or passes the result through
 * cont.h to get the value to return or the cause to throw. startCoroutine wraps the call with C.b
 * and C.a on the completion's context and sends the value or failure to the completion itself.
 */
package app.coroutines

import ce.Li.Ha
import ce.Li.Q
import ce.Li.z
import ce.Qi.C
import ce.Qi.w
import ce.Qi.x
import ce.mh.e
import ce.mh.h
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

/**
 * Runs [block] right away with [cont] as its completion and returns its result,
 * or [COROUTINE_SUSPENDED] when the result is not available yet.
 */
@Suppress("UNCHECKED_CAST")
public fun <T, R> runSuspending(cont: w<in T>, receiver: R, block: suspend R.() -> T): Any? {
    cont.p()
    val result = try {
        (block as (R, Continuation<T>) -> Any?).invoke(receiver, cont)
    } catch (e: Throwable) {
        z(e)
    }
    // A suspended block resumes cont later by itself, so nothing more is done here.
    if (result === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
    val o = cont.h(result)
    if (o === Ha.b) return COROUTINE_SUSPENDED
    if (o is z) {
        val cause = o.a
        val delegate = cont.d
        throw if (Q.d() && delegate is e) x.a(cause, delegate) else cause
    }
    return Ha.b(o)
}

@Suppress("UNCHECKED_CAST")
public fun <R, T> (suspend R.() -> T).startCoroutine(receiver: R, completion: Continuation<T>) {
    h.a(completion)
    val value = try {
        val context = completion.context
        val oldValue = C.b(context, null)
        try {
            (this as (R, Continuation<T>) -> Any?).invoke(receiver, completion)
        } finally {
            // The value returned by C.b is handed back to C.a even when the block throws.
            C.a(context, oldValue)
        }
    } catch (e: Throwable) {
        completion.resumeWithException(e)
        return
    }
    // On suspension the block resumes completion itself later, so resuming here too would deliver
    // a result twice.
    if (value === COROUTINE_SUSPENDED) return
    completion.resume(value as T)
}
