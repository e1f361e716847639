/*
 * Listens for download-complete broadcasts and republishes each download id on a shared flow,
 * emitting from coroutines launched in the given scope. Ids arrive only after register has been
 * called, and unregister undoes it. A flag makes repeated register or unregister calls do nothing.
 */
package zendesk.conversationkit.android.internal.downloads

import android.app.DownloadManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.core.content.ContextCompat
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import zendesk.logger.Logger

internal class DefaultDownloadsReceiver(
    private val coroutineScope: CoroutineScope
) : BroadcastReceiver(), DownloadsReceiver {

    private var isReceiverRegistered = false
    /**
     * With no replay or buffer, emit suspends until current collectors take the value, and ids
     * emitted while nobody collects are dropped.
     */
    private val _downloadsCompletions: MutableSharedFlow<Long> = MutableSharedFlow()
    override val downloadsCompletions: SharedFlow<Long> = _downloadsCompletions.asSharedFlow()

    override fun onReceive(context: Context, intent: Intent?) {
        if (intent != null) {
            // A broadcast without the id extra yields -1, and that value is still emitted.
            val downloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1)
            coroutineScope.launch { _downloadsCompletions.emit(downloadId) }
        }
    }

    override fun register(context: Context) {
        if (!isReceiverRegistered) {
            ContextCompat.registerReceiver(
                context,
                this,
                IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE),
                ContextCompat.RECEIVER_EXPORTED
            )
            isReceiverRegistered = true
        }
    }

    override fun unregister(context: Context) {
        if (isReceiverRegistered) {
            try {
                context.unregisterReceiver(this)
                // The flag is reset only on success, so a failed unregister leaves it true.
                isReceiverRegistered = false
            } catch (exception: IllegalArgumentException) {
                Logger.e(LOG_TAG, "Failed to unregister AttachmentsDownloadReceiver", exception)
            }
        }
    }

    companion object {
        private const val LOG_TAG = "AttachmentsDownloadReceiver"
    }
}
