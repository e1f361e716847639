/*
 * Audio routing contract for a call: the chosen output can be read or set, and available devices
 * arrive as a Flow.
 */
package zendesk.talk.android.internal.call.audio

import kotlinx.coroutines.flow.Flow
import zendesk.talk.android.AudioDevice
import zendesk.talk.android.AudioOutput

internal interface CallAudioManager {
    @Deprecated("Set audioOutput")
    fun changeAudioOutput(audioOutput: AudioOutput)

    var audioOutput: AudioOutput

    val availableAudioDevices: Flow<List<AudioDevice>>
}
