/*
 * Starts the call service for a digital line and an optional recording consent answer.
 */
package zendesk.talk.android.internal.call

import android.content.Context
import android.os.Build
import androidx.core.content.ContextCompat
import zendesk.talk.android.RecordingConsentAnswer
import zendesk.talk.android.internal.call.service.TalkCallService
import javax.inject.Inject

internal class TalkCallStarter @Inject constructor(
    private val context: Context
) {
    fun start(digitalLine: String, recordingConsentAnswer: RecordingConsentAnswer?) {
        val intent = TalkCallService.intent(context, digitalLine, recordingConsentAnswer)
        // From Android O, background service launches must use startForegroundService, and the
        // started service must then promote itself to the foreground promptly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            ContextCompat.startForegroundService(context, intent)
        } else {
            context.startService(intent)
        }
    }
}
