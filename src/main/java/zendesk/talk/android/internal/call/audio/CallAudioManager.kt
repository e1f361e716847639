package zendesk.talk.android.internal.call.audio

import lj.e_2
import vh.d_2
import zendesk.talk.android.AudioDevice
import zendesk.talk.android.AudioOutput

/**
 * Audio routing contract that TwilioTalkCall exposes through delegation.
 */
internal interface CallAudioManager {
    @d_2
    fun changeAudioOutput(audioOutput: AudioOutput)

    var audioOutput: AudioOutput

    val availableAudioDevices: e_2<List<AudioDevice>>
}
