/*
 * Turns a transcript request into a file download and reports results as status actions.
 * processDownloadTranscript builds the request and hands it to the downloads server keyed by
 * conversation id, and results come back through downloadResults, mapped one by one.
 */
package zendesk.conversationkit.android.internal.transcripts

import kotlinx.coroutines.flow.map
import zendesk.conversationkit.android.internal.Action
import zendesk.conversationkit.android.internal.downloads.DownloadResultMapper
import zendesk.conversationkit.android.internal.downloads.DownloadsServer

internal class TranscriptDownloader(
    private val requestFactory: TranscriptRequestFactory,
    private val downloadsServer: DownloadsServer<String>,
    private val mapper: DownloadResultMapper<String, Action.UpdateTranscriptDownloadStatusAction>
) {
    /**
     * Flow map is cold, so each collector runs the mapper itself.
     */
    val transcriptDownloads =
        downloadsServer.downloadResults.map { mapper.map(it) }

    suspend fun processDownloadTranscript(conversationId: String, authToken: String, brandName: String) {
        val request = requestFactory.create(brandName = brandName, conversationId = conversationId, authToken = authToken)
        downloadsServer.requestFileDownload(conversationId, request)
    }
}
