/*
 * Reads the caller's recording consent answer back from an intent, using one shared key.
 */
package zendesk.talk.android

import android.content.Intent
import zendesk.talk.android.internal.utils.serializable

object CallSetupIntentContract {
    const val RECORDING_ANSWER_KEY = "recording_answer_key"

    @JvmStatic
    fun getRecordingAnswer(intent: Intent): RecordingConsentAnswer? {
        return intent.serializable(RECORDING_ANSWER_KEY)
    }
}
