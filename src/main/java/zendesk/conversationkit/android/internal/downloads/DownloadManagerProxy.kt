package zendesk.conversationkit.android.internal.downloads

import android.database.Cursor

internal interface DownloadManagerProxy {
    suspend fun downloadFile(request: DownloadRequest): Long

    /** The returned cursor is open; the caller closes it. */
    suspend fun queryDownloadId(downloadId: Long): Cursor

    suspend fun remove(downloadId: Long)
}
