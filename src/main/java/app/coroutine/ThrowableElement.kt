/*
 * A coroutine context element holding a Throwable, found through its companion Key.
 */
package app.coroutine

import kotlin.coroutines.CoroutineContext

internal class ThrowableElement(@JvmField val throwable: Throwable) : CoroutineContext.Element {
    companion object Key : CoroutineContext.Key<ThrowableElement>
    override val key: CoroutineContext.Key<*> = Key
}
