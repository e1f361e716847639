package zendesk.talk.android.internal.call.audio

import android.media.AudioFocusRequest
import android.media.AudioManager
import android.os.Build
import javax.inject.Inject

internal interface AudioFocusManager {
    fun requestStreamVoiceFocus()
    fun abandonStreamVoiceFocus()
}

/**
 * Keeps the one request it made, since the same request must be passed to abandon it.
 */
internal class AudioFocusManagerOreo(
    private val audioManager: AudioManager,
    requestFactory: AudioFocusRequestFactory
) : AudioFocusManager {

    private val request: AudioFocusRequest = requestFactory.create { }

    override fun requestStreamVoiceFocus() {
        audioManager.requestAudioFocus(request)
    }

    override fun abandonStreamVoiceFocus() {
        audioManager.abandonAudioFocusRequest(request)
    }
}

internal class OreoChecker @Inject constructor() {
    fun isOreoOrAbove() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
}
