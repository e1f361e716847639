package zendesk.conversationkit.android.internal.downloads

import java.io.File
import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.flow.Flow

/**
 * Results arrive on downloadResults, not from requestFileDownload, so callers must collect the
 * flow and match results by metadata.
 */
internal interface DownloadsServer<RequestMetadata> {
    /**
     * Requests a file download. The result will be provided via the [downloadResults] flow,
     * along with the [metadata] of the request.
     *
     * @param metadata metadata object allowing to associate a download request with download results.
     * @param request download request.
     * @param downloadStartTimeout time threshold before which a download has to start.
     */
    suspend fun requestFileDownload(
        metadata: RequestMetadata,
        request: DownloadRequest,
        downloadStartTimeout: Duration = DEFAULT_DOWNLOAD_START_TIMEOUT
    )

    /**
     * Flow of download results
     */
    val downloadResults: Flow<DownloadResult<RequestMetadata>>

    /**
     * Attempts to find a particular file in [StorageDestination]
     *
     * @param storageDestination location where the file is expected to be
     * @param fileName the file name
     * @return the file, if any
     */
    suspend fun findFileInExternalStorage(
        storageDestination: StorageDestination,
        fileName: String
    ): File?

    companion object {
        // Default for downloadStartTimeout: one minute for a download to start, not to finish.
        private val DEFAULT_DOWNLOAD_START_TIMEOUT = 1.toDuration(DurationUnit.MINUTES)
    }
}
