/*
 * Looks up a file by path within a storage destination, or gives null.
 */
package zendesk.conversationkit.android.internal.downloads

import java.io.File

internal interface ExternalFilesStorage {
    suspend fun findFile(storageDestination: StorageDestination, path: String): File?
}
