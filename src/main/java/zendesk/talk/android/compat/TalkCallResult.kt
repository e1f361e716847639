/*
 * Gives Java callers a closed set of call-creation outcomes: Success carries the call with its
 * status and audio-device LiveData streams, and Failure separates unknown errors from missing
 * digital lines.
 */
package zendesk.talk.android.compat

import androidx.lifecycle.LiveData

import zendesk.talk.android.AudioDevice
import zendesk.talk.android.CallStatus
import zendesk.talk.android.TalkCall

sealed class TalkCallResult {
    class Success(
        val talkCall: TalkCall,
        val statusChanges: LiveData<CallStatus>,
        val availableAudioDevices: LiveData<List<AudioDevice>>
    ) : TalkCallResult()

    sealed class Failure : TalkCallResult() {
        object Unknown : Failure()
        object DigitalLineNotFound : Failure()
    }
}
