package zendesk.logger

import android.util.Log

/**
 * The SDK's logger, writing to logcat.
 */
object Logger {
    @JvmStatic
    fun e(tag: String, message: String, throwable: Throwable) {
        Log.e(tag, message, throwable)
    }
}
