package zendesk.talk.android.internal.call

import android.text.format.DateUtils
import javax.inject.Inject

/**
 * This class formats a Long representing the time (in seconds) into a human-readable string.
 *
 * Not thread safe!
 */
internal class StopwatchTimeFormatter @Inject constructor() {

    /**
     * Reused by every format call, which is why sharing is unsafe.
     */
    private val recycle = StringBuilder()

    fun format(timeInSeconds: Long): String {
        return DateUtils.formatElapsedTime(recycle, timeInSeconds)
    }
}
