/*
 * Builds transcript file names as prefix, brand and formatted time, such as
 * Message-history_<brand>_yyyyMMdd-HHmm.txt, with the brand inserted as given.
 */
package zendesk.conversationkit.android.internal.transcripts

import java.util.Date

internal class TranscriptFilenameProvider(
    private val timeFormatter: TranscriptTimestampFormatter
) {
    fun createTranscriptFilename(
        timestamp: Date,
        brandName: String,
    ): String =
        "${FILE_PREFIX}_${brandName}_" +
            timeFormatter.getFormattedTimestamp(timestamp) + ".$FILE_EXTENSION"

    companion object {
        private const val FILE_PREFIX = "Message-history"
        private const val FILE_EXTENSION = "txt"
    }
}
