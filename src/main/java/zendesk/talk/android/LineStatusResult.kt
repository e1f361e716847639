/*
 * Result of a line check: either agent availability plus the consent mode, or a failure reason.
 */
package zendesk.talk.android

sealed class LineStatusResult {
    data class Success(
        val agentAvailable: Boolean,
        val recordingConsent: RecordingConsent?,
    ) : LineStatusResult()

    sealed class Failure : LineStatusResult() {
        object DigitalLineNotFound : Failure()
        object Unknown : Failure()
    }
}
