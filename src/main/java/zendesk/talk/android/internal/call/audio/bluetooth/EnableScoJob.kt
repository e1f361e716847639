/*
 * Turns on Bluetooth SCO audio by repeatedly asking the AudioManager to start it from a background
 * coroutine, switching to the main dispatcher for each attempt. Every enable() call cancels the
 * loop from the previous call before starting a new one, and cancel() stops the current loop from
 * outside.
 */
package zendesk.talk.android.internal.call.audio.bluetooth

import android.annotation.SuppressLint
import android.media.AudioManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import zendesk.talk.android.internal.CoroutinesDispatchers
import zendesk.talk.android.internal.logger.logError
import javax.inject.Inject

internal class EnableScoJob @Inject constructor(
    private val coroutinesDispatchers: CoroutinesDispatchers,
    private val audioManager: AudioManager
) {

    /**
     * Null until the first enable() call and replaced on each later call, so cancel() only reaches
     * the most recent loop.
     */
    private var scope: CoroutineScope? = null

    fun cancel() {
        scope?.cancel()
    }

    @SuppressLint("MissingPermission")
    fun enable() {
        // Stops an earlier loop so it does not keep retrying alongside the new one.
        cancel()

        scope = CoroutineScope(coroutinesDispatchers.default)
        scope?.launch {
            /**
             * We try to enable SCO every 500ms, at most ATTEMPTS_LIMIT times. After the last attempt
             * the failure is logged instead of retrying indefinitely.
             */
            repeat(ATTEMPTS_LIMIT) {
                delay(INITIAL_DELAY)
                withContext(coroutinesDispatchers.main) {
                    try {
                        audioManager.startBluetoothSco()
                        audioManager.isBluetoothScoOn = true
                    } catch (exception: SecurityException) {
                        logError("Failed to start SCO connection", exception)
                    }
                }
                delay(FINAL_DELAY)
            }

            logError("Enabling SCO failed")
        }
    }

    private companion object {
        /**
         * Ten attempts of 200 ms plus 300 ms each span about five seconds.
         */
        const val ATTEMPTS_LIMIT = 10
        const val INITIAL_DELAY = 200L
        const val FINAL_DELAY = 300L
    }
}
