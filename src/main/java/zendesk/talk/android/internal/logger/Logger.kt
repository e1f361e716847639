/*
 * Writes errors to logcat under one tag, with the throwable's stack trace when one is given.
 */
package zendesk.talk.android.internal.logger

import android.util.Log

private const val TAG = "TalkSDK"

internal fun logError(throwable: Throwable) {
    Log.e(TAG, throwable.message, throwable)
}

internal fun logError(message: String, throwable: Throwable) {
    Log.e(TAG, message, throwable)
}

internal fun logError(message: String) {
    Log.e(TAG, message)
}
