/*
 * A completions provider whose listening is registered and later unregistered with a Context.
 */
package zendesk.conversationkit.android.internal.downloads

import android.content.Context

internal interface DownloadsReceiver : DownloadsCompletionsProvider {
    fun register(context: Context)

    fun unregister(context: Context)
}
