package zendesk.conversationkit.android.internal.downloads

import kotlinx.coroutines.flow.Flow

internal interface DownloadsCompletionsProvider {
    /**
     * Star projection: collectors cannot rely on the metadata type of emitted requests.
     */
    val downloadsCompletions: Flow<PerformedRequest<*>>
}
