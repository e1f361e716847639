/*
 * Lets Java code receive the outcome of a Deferred through callbacks. Each addListener call
 * launches its own coroutine in the scope, awaits the result and reports it to the listener on the
 * given executor or the main thread. Calling cancel stops the scope, which ends the work and any
 * pending listeners.
 */
package zendesk.talk.android.compat

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import java.util.concurrent.Executor

class TalkListenableFuture<T> internal constructor(
    private val deferred: Deferred<T>,
    private val scope: CoroutineScope
) {

    /**
     * Convenience method to run a block within the provided [executor] thread or on Android's
     * Main thread, if none was provided.
     */
    private suspend inline fun onExecutorOrMain(executor: Executor?, crossinline block: () -> Unit) {
        // Posting to the executor returns at once, whereas the main-thread branch suspends until
        // the block has run.
        if (executor != null) {
            executor.execute {
                block()
            }
        } else {
            withContext(Dispatchers.Main) {
                block()
            }
        }
    }

    @JvmOverloads
    fun addListener(executor: Executor? = null, listener: TalkJavaCompatListener<T>) {
        scope.launch {
            try {
                deferred.await().apply {
                    onExecutorOrMain(executor) {
                        listener.onSuccess(this)
                    }
                }
            } catch (throwable: Throwable) {
                // Catching Throwable also catches cancellation; this rethrows it when the scope
                // was cancelled, so onFailure is not sent after cancel().
                ensureActive()
                onExecutorOrMain(executor) {
                    listener.onFailure(throwable)
                }
            }
        }
    }

    fun cancel() {
        scope.cancel()
    }
}
