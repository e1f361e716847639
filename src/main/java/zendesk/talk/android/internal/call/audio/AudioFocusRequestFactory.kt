/*
 * Builds the AudioFocusRequest used on Oreo and later, asking for full focus (AUDIOFOCUS_GAIN) for
 * voice communication speech and attaching the caller's listener for focus changes.
 */
package zendesk.talk.android.internal.call.audio

import android.annotation.TargetApi
import android.media.AudioAttributes
import android.media.AudioFocusRequest
import android.media.AudioManager
import android.os.Build
import javax.inject.Inject

/**
 * AudioFocusRequest and its builder exist only from API 26, so callers must check the version
 * before calling create.
 */
@TargetApi(Build.VERSION_CODES.O)
internal class AudioFocusRequestFactory @Inject constructor() {
    fun create(listener: AudioManager.OnAudioFocusChangeListener): AudioFocusRequest {
        return AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN)
            .setOnAudioFocusChangeListener(listener)
            .setAudioAttributes(
                AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_VOICE_COMMUNICATION)
                    .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
                    .build()
            )
            .build()
    }
}
