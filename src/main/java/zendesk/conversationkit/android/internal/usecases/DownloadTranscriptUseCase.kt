/*
 * Handles the download-transcript action by passing its conversation id, token and brand to the
 * transcript downloader. It returns Effect.None once the request is handed off, and the download
 * outcome arrives separately through the downloader's transcriptDownloads flow.
 */
package zendesk.conversationkit.android.internal.usecases

import zendesk.conversationkit.android.internal.Action
import zendesk.conversationkit.android.internal.Effect
import zendesk.conversationkit.android.internal.transcripts.TranscriptDownloader

internal class DownloadTranscriptUseCase(
    private val transcriptDownloader: TranscriptDownloader
) : ConversationKitUseCase<Action.DownloadTranscriptAction, Effect> {

    override suspend fun execute(action: Action.DownloadTranscriptAction): Effect {
        val conversationId = action.conversationId
        val authToken = action.authToken
        val brandName = action.brandName
        this.transcriptDownloader.processDownloadTranscript(
            conversationId = conversationId,
            authToken = authToken,
            brandName = brandName,
        )
        return Effect.None
    }
}
