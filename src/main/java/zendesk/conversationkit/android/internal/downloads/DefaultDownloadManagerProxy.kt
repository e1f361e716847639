/*
 * Wraps the platform DownloadManager so that each operation runs on the injected IO dispatcher.
 * downloadFile turns a DownloadRequest into a platform request through the factory and enqueues
 * it. The id it returns is the one that queryDownloadId and remove take.
 */
package zendesk.conversationkit.android.internal.downloads

import android.app.DownloadManager
import android.database.Cursor
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

internal class DefaultDownloadManagerProxy(
    internal val downloadManager: DownloadManager,
    private val requestFactory: DownloadManagerRequestFactory,
    private val ioDispatcher: CoroutineDispatcher
) : DownloadManagerProxy {

    override suspend fun downloadFile(request: DownloadRequest): Long = withContext(ioDispatcher) {
        val downloadRequest = requestFactory.create(request)
        return@withContext downloadManager.enqueue(downloadRequest)
    }

    /**
     * The Cursor holds at most the row for the given id, since the query filters on that single
     * id.
     */
    override suspend fun queryDownloadId(downloadId: Long): Cursor = withContext(ioDispatcher) {
        return@withContext downloadManager.query(DownloadManager.Query().setFilterById(downloadId))
    }

    override suspend fun remove(downloadId: Long) {
        withContext(ioDispatcher) {
            downloadManager.remove(downloadId)
        }
    }
}
