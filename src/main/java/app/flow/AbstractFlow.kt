package app.flow

import kotlin.coroutines.coroutineContext

/**
 * Base flow whose [collect] hands a wrapping collector to [b] and releases it afterwards.
 */
public abstract class AbstractFlow<T> : c<T>, b<T> {

    public final override suspend fun collect(collector: FlowCollector<T>) {
        val safeCollector = ce.Pi.c(collector, coroutineContext)
        try {
            b(safeCollector)
        } finally {
            // Runs even if b throws or collection is cancelled, so the wrapping collector is
            // always released.
            safeCollector.releaseIntercepted()
        }
    }

    public abstract suspend fun b(collector: FlowCollector<T>)
}
