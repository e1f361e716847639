package zendesk.conversationkit.android.internal.downloads

import android.app.DownloadManager
import android.database.Cursor
import android.net.Uri
import android.os.Environment

internal fun DirectoryType.toAndroidDirectory(): String = when (this) {
    DirectoryType.DOCUMENTS -> Environment.DIRECTORY_DOCUMENTS
    DirectoryType.DOWNLOADS -> Environment.DIRECTORY_DOWNLOADS
}

/** The status of the cursor's first download, or null when there is none. */
internal fun Cursor.readDownloadStatus(): Int? =
    if (moveToFirst()) runCatching { getStatus() }.getOrNull() else null

/** The status of the row the cursor is on. */
internal fun Cursor.getStatus(): Int = getInt(getColumnIndexOrThrow(DownloadManager.COLUMN_STATUS))

/** The decoded path of the downloaded file of the row the cursor is on. */
internal val Cursor.filePath: String
    get() = getString(getColumnIndexOrThrow(DownloadManager.COLUMN_LOCAL_URI)).let { Uri.parse(it).path ?: it }
