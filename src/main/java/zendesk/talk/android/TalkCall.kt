package zendesk.talk.android

import vh.d_2

interface TalkCall {
    /**
     * isMuted is read-only here; mute state changes through mute.
     */
    val isMuted: Boolean
    var audioOutput: AudioOutput

    fun mute(mute: Boolean)
    fun disconnect()

    @d_2
    fun changeAudioOutput(audioOutput: AudioOutput)
}
