/*
 * Flow helpers: flattenFlowOf runs the given flows one after another, and withLatestFrom pairs
 * each upstream value with the most recent value seen from another flow.
 */
package zendesk.talk.android.internal.utils

import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.cancel
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.flattenConcat
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch

public fun <T> flattenFlowOf(
    vararg elements: Flow<T>
): Flow<T> {
    // flattenConcat collects each flow to completion before starting the next, so a flow that
    // never completes blocks the ones after it.
    return elements.toList().asFlow().flattenConcat()
}

/* Operator behaving like withLatestFrom from RxJava */
public fun <A, B, R> Flow<A>.withLatestFrom(
    other: Flow<B>,
    transform: suspend (A, B) -> R
): Flow<R> = flow {
    coroutineScope {
        val latestB = AtomicReference<B?>()
        val outerScope = this
        launch {
            try {
                other.collect { latestB.set(it) }
            } catch (e: CancellationException) {
                outerScope.cancel(e) // cancel outer scope on cancellation exception, too
            }
        }
        this@withLatestFrom.collect { a: A ->
            val b: B? = latestB.get()
            // Upstream values that arrive before other has emitted, or while its latest value is
            // null, are dropped rather than buffered.
            if (b != null) this@flow.emit(transform(a, b))
        }
    }
}
