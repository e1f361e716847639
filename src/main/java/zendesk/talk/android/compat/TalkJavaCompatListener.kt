package zendesk.talk.android.compat

/**
 * Receives the outcome of a TalkListenableFuture.
 */
interface TalkJavaCompatListener<T> {
    fun onSuccess(result: T)
    fun onFailure(throwable: Throwable)
}
