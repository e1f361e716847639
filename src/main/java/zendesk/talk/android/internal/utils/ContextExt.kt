/*
 * Shortcuts for system services and permission checks on a Context. Each getter calls
 * getSystemService again on every read and casts the result to a non-null type, so a service the
 * device lacks makes the read throw. isPermissionGranted compares checkSelfPermission with
 * PERMISSION_GRANTED.
 */
package zendesk.talk.android.internal.utils

import android.bluetooth.BluetoothManager
import android.content.Context
import android.content.pm.PackageManager
import android.media.AudioManager
import android.os.PowerManager
import android.telephony.TelephonyManager

internal val Context.audioManager: AudioManager
    get() = getSystemService(Context.AUDIO_SERVICE) as AudioManager

internal val Context.telephonyManager: TelephonyManager
    get() = getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager

internal val Context.bluetoothManager: BluetoothManager
    get() = getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager

internal val Context.powerManager: PowerManager
    get() = getSystemService(Context.POWER_SERVICE) as PowerManager

internal fun Context.isPermissionGranted(permission: String): Boolean =
    checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED
