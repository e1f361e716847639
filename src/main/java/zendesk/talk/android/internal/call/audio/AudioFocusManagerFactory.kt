/*
 * Chooses the audio focus implementation by platform version: on Oreo and later one that builds
 * AudioFocusRequest objects, otherwise one that uses the deprecated stream-based calls.
 */
package zendesk.talk.android.internal.call.audio

import android.media.AudioManager
import javax.inject.Inject

internal class AudioFocusManagerFactory @Inject constructor(
    private val oreoChecker: OreoChecker,
    private val audioManager: AudioManager,
    private val requestFactory: AudioFocusRequestFactory
) {

    fun create(): AudioFocusManager {
        return if (oreoChecker.isOreoOrAbove()) {
            AudioFocusManagerOreo(audioManager, requestFactory)
        } else {
            AudioFocusManagerBelowOreo(audioManager)
        }
    }
}
