/*
 * Finds an existing file by name in the app-specific or public external directory chosen by a
 * StorageDestination, doing the file-system work on the IO dispatcher.
 */
package zendesk.conversationkit.android.internal.downloads

import android.content.Context
import android.os.Environment
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import java.io.File

internal class DefaultExternalFilesStorage(
    private val context: Context,
    private val ioDispatcher: CoroutineDispatcher,
) : ExternalFilesStorage {
    override suspend fun findFile(
        storageDestination: StorageDestination,
        path: String,
    ): File? =
        withContext(ioDispatcher) {
            val androidDir = storageDestination.directoryType.toAndroidDirectory()
            val directory =
                when (storageDestination.storage) {
                    Storage.APPLICATION_EXTERNAL_STORAGE -> context.getExternalFilesDir(androidDir)
                    Storage.PUBLIC_EXTERNAL_STORAGE -> Environment.getExternalStoragePublicDirectory(androidDir)
                } ?: return@withContext null
            // Only the last path segment is kept, so "a/b/report.pdf" is looked up as report.pdf
            // directly in the directory; null if it does not exist.
            File(directory, File(path).name).takeIf { it.exists() }
        }
}
