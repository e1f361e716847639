/*
 * A transcript download's metadata is its conversation id, so each result becomes an update action
 * for that conversation, with success carrying the file.
 */
package zendesk.conversationkit.android.internal.transcripts

import zendesk.conversationkit.android.internal.Action
import zendesk.conversationkit.android.internal.downloads.DownloadResult
import zendesk.conversationkit.android.internal.downloads.DownloadResultMapper

/**
 * Reports a finished transcript download for the conversation that it belongs to.
 */
internal object TranscriptDownloadResultMapper : DownloadResultMapper<String, Action.UpdateTranscriptDownloadStatusAction> {
    override fun map(result: DownloadResult<String>): Action.UpdateTranscriptDownloadStatusAction {
        // Failures convert by enum name: every download failure reason needs a transcript reason
        // of the same name, or valueOf throws IllegalArgumentException.
        val transcript = when (val outcome = result.outcome) {
            is DownloadResult.Outcome.Success -> TranscriptDownloadResult.Success(outcome.file)
            is DownloadResult.Outcome.Failure ->
                TranscriptDownloadResult.Failure(TranscriptDownloadResult.Failure.Reason.valueOf(outcome.reason.name))
        }
        return Action.UpdateTranscriptDownloadStatusAction(result.metadata, transcript)
    }
}
