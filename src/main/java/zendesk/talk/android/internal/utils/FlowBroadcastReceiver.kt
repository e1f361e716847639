/*
 * Turns Android broadcasts for one action, or two when extraAction is given, into a cold Flow of
 * Intents. A receiver is registered when collection starts and unregistered when the collector is
 * cancelled.
 */
package zendesk.talk.android.internal.utils

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.conflate
import javax.inject.Inject

internal class FlowBroadcastReceiver @Inject constructor(private val context: Context) {
    fun get(action: String, extraAction: String? = null): Flow<Intent> {
        return callbackFlow {
            val receiver = object : BroadcastReceiver() {
                override fun onReceive(receiverContext: Context?, intent: Intent?) {
                    // Null intents are dropped, and trySend never suspends. Because the flow is
                    // conflated, a slow collector sees only the newest intent.
                    if (intent != null) trySend(intent)
                }
            }
            val filter = IntentFilter(action)
            if (extraAction != null) filter.addAction(extraAction)
            context.registerReceiver(receiver, filter)
            // Unregister once the collector goes away
            awaitClose { context.unregisterReceiver(receiver) }
        }.conflate()
    }
}
