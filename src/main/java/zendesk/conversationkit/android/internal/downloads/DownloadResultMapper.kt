/*
 * Turns a download result with its request metadata into a caller-chosen type.
 */
package zendesk.conversationkit.android.internal.downloads

internal fun interface DownloadResultMapper<RequestMetadata, Result> {
    fun map(result: DownloadResult<RequestMetadata>): Result
}
