/*
 * Builds the Twilio ConnectOptions for a call from an access token and a parameter map. The map
 * always holds a source marker and a user agent string, and it holds a recording consent entry
 * only when the call data carries an answer.
 */
package zendesk.talk.android.internal.call.creator

import com.twilio.voice.ConnectOptions
import java.util.Locale
import zendesk.talk.android.CallData
import zendesk.talk.android.RecordingConsentAnswer
import zendesk.talk.android.internal.config.ConfigDataProvider
import javax.inject.Inject

internal class ConnectOptionsFactory @Inject constructor(configDataProvider: ConfigDataProvider) {

    private companion object {
        const val SOURCE_KEY = "source"
        const val SOURCE_VALUE = "mobile-sdk"
        const val USER_AGENT_KEY = "user_agent"
        const val USER_AGENT_HEADER_TEMPLATE = "Zendesk-SDK/%s Android/%d Variant/%s"
        const val RECORDING_CONSENT_KEY = "recording_consent"
        const val RECORDING_OPTED_IN_VALUE = "opted-in"
        const val RECORDING_OPTED_OUT_VALUE = "opted-out"
    }

    /**
     * Computed once for each factory. For example, version name 1.2.0 and SDK 33 give
     * "Zendesk-SDK/1.2.0 Android/33 Variant/Talk", and Locale.US keeps the digits ASCII whatever
     * the device locale.
     */
    private val userAgentValue: String = String.format(Locale.US, USER_AGENT_HEADER_TEMPLATE, configDataProvider.versionName(), configDataProvider.sdkInt(), "Talk")

    fun create(callData: CallData, accessToken: String): ConnectOptions {
        val params = mutableMapOf(
            SOURCE_KEY to SOURCE_VALUE,
            USER_AGENT_KEY to userAgentValue
        )

        // A null answer leaves the recording_consent key out of the map.
        callData.recordingConsentAnswer?.toParamValue()?.let { params.put(RECORDING_CONSENT_KEY, it) }

        return ConnectOptions.Builder(accessToken)
            .params(params)
            .build()
    }

    private fun RecordingConsentAnswer.toParamValue(): String {
        // The when is exhaustive over the enum, so a new RecordingConsentAnswer constant will not
        // compile here until it is mapped.
        return when (this) {
            RecordingConsentAnswer.OPTED_IN -> RECORDING_OPTED_IN_VALUE
            RecordingConsentAnswer.OPTED_OUT -> RECORDING_OPTED_OUT_VALUE
        }
    }
}
