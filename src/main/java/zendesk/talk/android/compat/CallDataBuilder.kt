/*
 * Builds CallData step by step for Java callers: create takes the required digital line, the
 * fluent setter returns the same builder, and build copies both values into a new CallData.
 */
package zendesk.talk.android.compat

import zendesk.talk.android.CallData
import zendesk.talk.android.RecordingConsentAnswer

class CallDataBuilder private constructor(private val digitalLine: String) {

    /**
     * Stays null unless set, and build passes null through unchanged.
     */
    private var recordingConsentAnswer: RecordingConsentAnswer? = null

    fun build(): CallData =
        CallData(digitalLine = digitalLine, recordingConsentAnswer = recordingConsentAnswer)

    fun recordingConsentAnswer(recordingConsentAnswer: RecordingConsentAnswer?) = apply {
        this.recordingConsentAnswer = recordingConsentAnswer
    }

    companion object {

        @JvmStatic
        fun create(digitalLine: String) = CallDataBuilder(digitalLine = digitalLine)
    }
}
