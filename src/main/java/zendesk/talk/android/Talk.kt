/*
 * Entry point for voice calls. create hands back an instance only after checking the zendesk
 * argument is initialized. Callers can then check a line's status, run the setup flow or open the
 * call screen, or create a call themselves.
 */
package zendesk.talk.android

import android.content.Context
import android.content.Intent
import zendesk.core.Zendesk
import zendesk.talk.android.internal.ZendeskTalk

interface Talk {
    companion object {
        @JvmStatic
        fun create(zendesk: Zendesk): Talk {
            // When the check fails, create throws IllegalStateException and no instance is built.
            if (zendesk.isInitialized()) {
                return ZendeskTalk.create()
            } else {
                throw IllegalStateException(
                    "Cannot use the TalkSDK without initialising. " +
                        "Call Zendesk.INSTANCE.init(...) before using Talk SDK",
                )
            }
        }
    }

    suspend fun lineStatus(digitalLine: String): LineStatusResult
    fun startCallSetupFlow(context: Context, digitalLine: String, successIntent: Intent?)
    fun startCallScreen(context: Context, digitalLine: String, recordingConsentAnswer: RecordingConsentAnswer?)
    fun arePermissionsGranted(): Boolean
    suspend fun createCall(callData: CallData): TalkCallResult
}
