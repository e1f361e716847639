package zendesk.conversationkit.android.internal.downloads

import kotlinx.coroutines.flow.Flow

internal interface DownloadsCompletionsProvider {
    /**
     * The ids of the downloads that the system reports finished.
     */
    val downloadsCompletions: Flow<Long>
}
