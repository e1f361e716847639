/*
 * Outcome of creating a call: on success, the call handle plus flows of status changes and
 * available audio devices; otherwise, a failure reason.
 */
package zendesk.talk.android

import kotlinx.coroutines.flow.Flow

sealed class TalkCallResult {
    class Success(
        val talkCall: TalkCall,
        val statusChanges: Flow<CallStatus>,
        val availableAudioDevices: Flow<List<AudioDevice>>,
    ) : TalkCallResult()

    sealed class Failure : TalkCallResult() {
        object DigitalLineNotFound : Failure()
        object Unknown : Failure()
    }
}
