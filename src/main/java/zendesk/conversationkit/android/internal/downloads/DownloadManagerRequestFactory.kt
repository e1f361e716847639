/*
 * Builds an Android DownloadManager.Request from a DownloadRequest, copying its URL, allowed
 * networks, notification visibility and file name, and placing the file either in the app's
 * external files directory or the public external directory as its storage destination says.
 */
package zendesk.conversationkit.android.internal.downloads

import android.app.DownloadManager
import android.content.Context
import android.net.Uri

internal class DownloadManagerRequestFactory(
    private val context: Context,
) {
    fun create(request: DownloadRequest): DownloadManager.Request {
        val androidRequest =
            DownloadManager
                .Request(Uri.parse(request.url))
                .setAllowedNetworkTypes(request.networkTypes)
                .setNotificationVisibility(request.notificationVisibility)
                .setTitle(request.fileName)

        val androidDir = request.storageDestination.directoryType.toAndroidDirectory()

        // The same file name is used for the title and the saved file, which is how
        // DefaultExternalFilesStorage later finds it.
        when (request.storageDestination.storage) {
            Storage.APPLICATION_EXTERNAL_STORAGE ->
                androidRequest.setDestinationInExternalFilesDir(context, androidDir, request.fileName)

            Storage.PUBLIC_EXTERNAL_STORAGE ->
                androidRequest.setDestinationInExternalPublicDir(androidDir, request.fileName)
        }

        // Mime type is set only when given; each header entry becomes one request header.
        request.mimeType?.let { androidRequest.setMimeType(it) }

        request.headers.forEach { (key, value) -> androidRequest.addRequestHeader(key, value) }

        return androidRequest
    }
}
