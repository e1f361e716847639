/*
 * Assembles the download request for a conversation transcript: a timestamped file name, the
 * transcript endpoint URL and an Authorization header, saved to public Downloads with a
 * notification that stays visible after completion.
 */
package zendesk.conversationkit.android.internal.transcripts

import android.app.DownloadManager
import java.util.Date
import zendesk.conversationkit.android.internal.downloads.DirectoryType
import zendesk.conversationkit.android.internal.downloads.DownloadRequest
import zendesk.conversationkit.android.internal.downloads.Storage
import zendesk.conversationkit.android.internal.downloads.StorageDestination

internal class TranscriptRequestFactory(
    private val baseUrl: String,
    private val filenameProvider: TranscriptFilenameProvider,
) {

    private fun createTranscriptDownloadUrl(
        baseUrl: String,
        conversationId: String,
        messageCount: Int = DEFAULT_MESSAGE_COUNT
    ): String {
        // create passes no count, so every URL it builds carries message_count=500.
        return "$baseUrl/api/services/end_user_connector/conversations/$conversationId/" +
               "transcript/download?message_count=$messageCount"
    }

    fun create(brandName: String, conversationId: String, authToken: String): DownloadRequest {
        // The name has minute precision, so two requests for one brand in the same minute get the
        // same file name.
        val fileName = filenameProvider.createTranscriptFilename(Date(System.currentTimeMillis()), brandName)
        val url = createTranscriptDownloadUrl(baseUrl, conversationId)
        // The token is sent as the header value exactly as given; no scheme prefix is added here.
        val headers = mapOf(AUTHORIZATION_HEADER to authToken)
        val destination = StorageDestination(Storage.PUBLIC_EXTERNAL_STORAGE, DirectoryType.DOWNLOADS)

        return DownloadRequest(url, fileName, DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED, destination, headers = headers)
    }

    companion object {
        private const val DEFAULT_MESSAGE_COUNT = 500
        private const val AUTHORIZATION_HEADER = "Authorization"
    }
}
