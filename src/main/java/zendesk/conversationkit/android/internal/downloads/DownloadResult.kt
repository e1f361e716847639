/*
 * Pairs the caller's request metadata with the result of a download: either the downloaded file or
 * one of three failure reasons.
 */
package zendesk.conversationkit.android.internal.downloads

import java.io.File

internal data class DownloadResult<RequestMetadata>(
    val metadata: RequestMetadata,
    val outcome: Outcome
) {
    sealed class Outcome {
        data class Success(val file: File) : Outcome()
        data class Failure(val reason: Reason) : Outcome() {
            enum class Reason {
                DOWNLOAD_TIMEOUT,
                DOWNLOAD_FAILED,
                DOWNLOADED_FILE_NOT_FOUND
            }
        }
    }
}
