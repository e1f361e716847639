/*
 * Wraps the suspending Talk calls as TalkListenableFuture objects so Java code can use them
 * without coroutines. Each method builds its own scope, starts the work at once with async, and
 * hands the Deferred plus that scope to the future.
 */
package zendesk.talk.android.compat

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async

import zendesk.talk.android.CallData
import zendesk.talk.android.LineStatusResult
import zendesk.talk.android.Talk

/**
 * A collection of methods to remove coroutines from Java and convert the call result into the
 * compat [TalkCallResult]
 */
internal object TalkJavaCompat {

    @JvmStatic
    fun lineStatus(
        talk: Talk,
        digitalLine: String
    ): TalkListenableFuture<LineStatusResult> {
        val scope = createScope()
        val deferred = scope.async {
            talk.lineStatus(digitalLine)
        }

        return TalkListenableFuture(deferred, scope)
    }

    @JvmStatic
    fun createCall(
        talk: Talk,
        callData: CallData
    ): TalkListenableFuture<TalkCallResult> {
        val scope = createScope()
        val deferred = scope.async {
            // The result passes through toCompat first, so listeners receive a TalkCallResult.
            talk.createCall(callData).toCompat()
        }

        return TalkListenableFuture(deferred, scope)
    }

    /**
     * SupervisorJob keeps a failed async from cancelling the scope, so listener coroutines
     * launched in it can still catch the error from await; with no dispatcher given, work runs on
     * Dispatchers.Default.
     */
    private fun createScope() = CoroutineScope(SupervisorJob())
}
