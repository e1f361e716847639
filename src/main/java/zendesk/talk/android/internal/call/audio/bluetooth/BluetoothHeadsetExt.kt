/*
 * Reads the headset proxy's connected devices to pick a current device, or to tell whether any
 * device or any audio link is present. Each getter catches SecurityException, which the platform
 * throws when the Bluetooth permission is missing, and returns null or false instead of letting it
 * propagate.
 */
package zendesk.talk.android.internal.call.audio.bluetooth

import android.annotation.SuppressLint
import android.bluetooth.BluetoothHeadset

@get:SuppressLint("MissingPermission")
internal val BluetoothHeadset.device: BluetoothDevice?
    get() {
        try {
            return when {
                // With exactly one connected device it is returned whether or not it carries
                // audio, and isAudioConnected supplies the second argument.
                connectedDevices.size == 1 -> {
                    connectedDevices.first().let {
                        BluetoothDevice(
                            it.name,
                            isAudioConnected(it)
                        )
                    }
                }
                // With several, only the first one carrying audio is returned; if none does, the
                // result is null.
                connectedDevices.size > 1 -> {
                    connectedDevices
                        .firstOrNull { isAudioConnected(it) }
                        ?.let { BluetoothDevice(it.name, true) }
                }
                else -> null
            }
        } catch (s: SecurityException) {
            return null
        }
    }

/**
 * @return true if Bluetooth is connected and audio is connected
 */
@get:SuppressLint("MissingPermission")
internal val BluetoothHeadset?.hasActiveDevice: Boolean
    get() {
        try {
            if (this != null) {
                val connectedDevices = connectedDevices
                return if (connectedDevices.isEmpty()) {
                    false
                } else {
                    connectedDevices.any { isAudioConnected(it) }
                }
            }
            return false
        } catch (s: SecurityException) {
            return false
        }
    }

@get:SuppressLint("MissingPermission")
internal val BluetoothHeadset?.hasAnyConnectedDevice: Boolean
    get() {
        try {
            return this?.connectedDevices?.isNotEmpty() ?: false
        } catch (s: SecurityException) {
            return false
        }
    }
