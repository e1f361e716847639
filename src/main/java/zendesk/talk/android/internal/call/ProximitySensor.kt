/*
 * Wraps a proximity screen-off wake lock so the display turns off while something is near the
 * sensor during a call. The lock is built once at construction and is null on unsupported devices,
 * which makes both methods no-ops there.
 */
package zendesk.talk.android.internal.call

import android.annotation.SuppressLint
import android.os.PowerManager
import javax.inject.Inject

internal class ProximitySensor @Inject constructor(powerManager: PowerManager) {
    private val wakeLock = if (powerManager.isWakeLockLevelSupported(WAKE_LOCK_LEVEL)) {
        powerManager.newWakeLock(
            WAKE_LOCK_LEVEL,
            "talk_sdk:proximity_lock"
        )
    } else {
        null
    }

    fun allowDimScreenBasedOnProximity() {
        // Checking isHeld keeps repeated calls from stacking acquisitions that would each need a
        // release.
        wakeLock?.let { lock ->
            if (!lock.isHeld) {
                lock.acquire()
            }
        }
    }

    fun disableDimScreenBasedOnProximity() {
        wakeLock?.let { lock ->
            if (lock.isHeld) {
                // This flag keeps the screen off until the object moves away from the sensor.
                lock.release(PowerManager.RELEASE_FLAG_WAIT_FOR_NO_PROXIMITY)
            }
        }
    }

    private companion object {
        @SuppressLint("InlinedApi")
        const val WAKE_LOCK_LEVEL = PowerManager.PROXIMITY_SCREEN_OFF_WAKE_LOCK
    }
}
