/*
 * Keeps a download request together with its caller-supplied metadata.
 */
package zendesk.conversationkit.android.internal.downloads

internal data class PerformedRequest<Metadata>(
    val metadata: Metadata,
    val request: DownloadRequest
)
