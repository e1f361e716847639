/*
 * Requests and releases voice-call audio focus through the stream-based AudioManager calls used
 * before Oreo.
 */
package zendesk.talk.android.internal.call.audio

import android.media.AudioManager

@Suppress("DEPRECATION")
internal class AudioFocusManagerBelowOreo(private val audioManager: AudioManager) :
    AudioFocusManager {

    /**
     * Focus changes are ignored; this same instance identifies the request, so abandonAudioFocus
     * must receive it to release the focus.
     */
    private val listener =
        AudioManager.OnAudioFocusChangeListener { focusChange -> }

    override fun requestStreamVoiceFocus() {
        audioManager.requestAudioFocus(
            listener,
            AudioManager.STREAM_VOICE_CALL,
            AudioManager.AUDIOFOCUS_GAIN
        )
    }

    override fun abandonStreamVoiceFocus() {
        audioManager.abandonAudioFocus(listener)
    }
}
