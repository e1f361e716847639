package zendesk.conversationkit.android.internal

import zendesk.conversationkit.android.internal.transcripts.TranscriptDownloadResult

/**
 * What the conversation kit is asked to do, and what it reports back.
 */
internal sealed class Action {
    /** [authToken] is sent as the Authorization header verbatim, scheme included. */
    data class DownloadTranscriptAction(
        val conversationId: String,
        val authToken: String,
        val brandName: String,
    ) : Action()

    data class UpdateTranscriptDownloadStatusAction(
        val conversationId: String,
        val result: TranscriptDownloadResult,
    ) : Action()

    data class RefreshConversation(val conversationId: String) : Action()
}
