/*
 * Carries the line and the optional consent answer passed to createCall.
 */
package zendesk.talk.android

data class CallData(
    val digitalLine: String,
    val recordingConsentAnswer: RecordingConsentAnswer?,
)
