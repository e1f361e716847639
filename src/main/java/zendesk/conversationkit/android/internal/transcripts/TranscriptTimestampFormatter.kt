/*
 * Formats transcript timestamps as year, month, day, a dash, then 24-hour hour and minute, using
 * the US locale whatever the device settings are.
 */
package zendesk.conversationkit.android.internal.transcripts

import java.util.Date
import java.util.Locale
import zendesk.core.android.internal.formatTimestamp

internal class TranscriptTimestampFormatter {

    fun getFormattedTimestamp(timestamp: Date): String =
        timestamp.formatTimestamp(TWENTY_FOUR_HOUR_FORMAT, Locale.US)

    companion object {
        private const val TWENTY_FOUR_HOUR_FORMAT = "yyyyMMdd-HHmm"
    }
}
