/*
 * Describes one download to enqueue; by default it has no mime type or headers and allows both
 * mobile and Wi-Fi networks.
 */
package zendesk.conversationkit.android.internal.downloads

import android.app.DownloadManager

internal data class DownloadRequest(
    val url: String,
    val fileName: String,
    val notificationVisibility: Int,
    val storageDestination: StorageDestination,
    val mimeType: String? = null,
    val headers: Map<String, String> = mapOf(),
    val networkTypes: Int = DownloadManager.Request.NETWORK_MOBILE or DownloadManager.Request.NETWORK_WIFI,
)
