/*
 * Tracks downloads handed to the system DownloadManager and turns each one that completes or is
 * cancelled into a DownloadResult carrying the caller's metadata. requestFileDownload enqueues the
 * download, records it in performedRequests under the mutex, and starts a timer that cancels the
 * download if it has not started by the timeout. downloadResults merges completion ids with those
 * cancelled ids, takes the matching record out of the map and maps the DownloadManager cursor
 * through getResult. Because the record is removed on first match, each request yields at most one
 * result even if both a completion and a cancellation arrive.
 */
package zendesk.conversationkit.android.internal.downloads

import android.app.DownloadManager
import android.database.Cursor
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import java.io.File
import kotlin.time.Duration

internal class DefaultDownloadsServer<RequestMetadata : Any>(
    private val downloadManagerProxy: DownloadManagerProxy,
    downloadsCompletionsProvider: DownloadsCompletionsProvider,
    private val coroutineScope: CoroutineScope,
    private val externalFilesStorage: ExternalFilesStorage,
) : DownloadsServer<RequestMetadata> {
    /**
     * Guards performedRequests; held across downloadFile so the id is in the map before a
     * completion for it can be looked up.
     */
    private val requestsLock = Mutex()
    val performedRequests = mutableMapOf<Long, PerformedRequest<RequestMetadata>>()
    private val cancelledRequests = MutableSharedFlow<Long>()

    override val downloadResults: SharedFlow<DownloadResult<RequestMetadata>> =
        merge(downloadsCompletionsProvider.downloadsCompletions, cancelledRequests)
            .mapNotNull { downloadId ->
                // Only downloads requested through this server produce a result
                val performedRequest = requestsLock.withLock { performedRequests.remove(downloadId) } ?: return@mapNotNull null
                // After a cancellation the entry was removed from DownloadManager, so an empty
                // cursor here is reported as DOWNLOAD_TIMEOUT by getResult.
                val outcome =
                    downloadManagerProxy.queryDownloadId(downloadId).use { cursor ->
                        getResult(cursor, performedRequest.request.storageDestination)
                    }
                DownloadResult(performedRequest.metadata, outcome)
            }
            .shareIn(coroutineScope, SharingStarted.Eagerly)

    private suspend fun cancelIfNotStarted(
        downloadId: Long,
        timeout: Duration,
    ) {
        delay(timeout)

        val cursor = downloadManagerProxy.queryDownloadId(downloadId)
        // If no status can be read, nothing is cancelled.
        val status = cursor.use { cursor.readDownloadStatus() } ?: return

        // Pending, paused or failed downloads all fall through to cancellation.
        if (status in listOf(DownloadManager.STATUS_SUCCESSFUL, DownloadManager.STATUS_RUNNING)) {
            return // The download has completed or started, no need to cancel it
        }

        // If we're here, the download has not started successfully and needs to be cancelled
        downloadManagerProxy.remove(downloadId)
        // If a completion already consumed the record, downloadResults drops this id.
        cancelledRequests.emit(downloadId)
    }

    /**
     * Empty cursor gives DOWNLOAD_TIMEOUT, any non-successful status gives DOWNLOAD_FAILED, and a
     * successful download whose file is missing from the destination gives
     * DOWNLOADED_FILE_NOT_FOUND.
     */
    internal suspend fun getResult(
        cursor: Cursor,
        storageDestination: StorageDestination,
    ): DownloadResult.Outcome {
        if (!cursor.moveToFirst()) {
            return DownloadResult.Outcome.Failure(DownloadResult.Outcome.Failure.Reason.DOWNLOAD_TIMEOUT)
        }
        if (cursor.getStatus() != DownloadManager.STATUS_SUCCESSFUL) {
            return DownloadResult.Outcome.Failure(DownloadResult.Outcome.Failure.Reason.DOWNLOAD_FAILED)
        }
        val filePath = cursor.filePath

        val file = externalFilesStorage.findFile(storageDestination, filePath)

        return if (file == null) {
            DownloadResult.Outcome.Failure(DownloadResult.Outcome.Failure.Reason.DOWNLOADED_FILE_NOT_FOUND)
        } else {
            DownloadResult.Outcome.Success(file)
        }
    }

    override suspend fun findFileInExternalStorage(
        storageDestination: StorageDestination,
        fileName: String,
    ): File? = externalFilesStorage.findFile(storageDestination, fileName)

    override suspend fun requestFileDownload(
        metadata: RequestMetadata,
        request: DownloadRequest,
        downloadStartTimeout: Duration,
    ) {
        val downloadId =
            requestsLock.withLock {
                val downloadId = downloadManagerProxy.downloadFile(request)
                performedRequests[downloadId] = PerformedRequest(metadata, request)
                downloadId
            }
        // Runs on the server's scope and is not awaited, so this returns right after enqueueing.
        coroutineScope.launch {
            cancelIfNotStarted(downloadId, downloadStartTimeout)
        }
    }
}
