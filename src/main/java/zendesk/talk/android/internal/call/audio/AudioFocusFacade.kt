/*
 * Moves the device into call audio and back. requestFocus saves the current mode and speakerphone
 * state, asks for voice-call focus and switches to MODE_IN_COMMUNICATION. abandonFocus releases
 * focus and restores the saved values, so the two are meant to be called as a pair.
 */
package zendesk.talk.android.internal.call.audio

import android.media.AudioManager
import zendesk.talk.android.internal.logger.logError
import javax.inject.Inject

internal class AudioFocusFacade @Inject constructor(
    private val audioManager: AudioManager,
    private val audioFocusManager: AudioFocusManager
) {

    private var previousAudioMode: Int? = null
    private var previousSpeakersEnabled = false

    @Suppress("TooGenericExceptionCaught")
    private fun setModeSafely(mode: Int) {
        try {
            audioManager.mode = mode
        } catch (e: Exception) {
            logError(e)
        }
    }

    fun abandonFocus() {
        audioFocusManager.abandonStreamVoiceFocus()
        // Null when requestFocus never ran; the mode is then left alone, though the speakerphone
        // is still set from the false default.
        previousAudioMode?.let {
            setModeSafely(it)
        }
        audioManager.isSpeakerphoneOn = previousSpeakersEnabled
    }

    fun requestFocus() {
        previousAudioMode = audioManager.mode
        previousSpeakersEnabled = audioManager.isSpeakerphoneOn
        audioFocusManager.requestStreamVoiceFocus()
        setModeSafely(AudioManager.MODE_IN_COMMUNICATION)
    }
}
