/*
 * Controls a live call: mute it, hang up, and pick the audio output.
 */
package zendesk.talk.android

interface TalkCall {
    val isMuted: Boolean
    var audioOutput: AudioOutput

    fun mute(mute: Boolean)
    fun disconnect()

    @Deprecated("Set audioOutput")
    fun changeAudioOutput(audioOutput: AudioOutput)
}
