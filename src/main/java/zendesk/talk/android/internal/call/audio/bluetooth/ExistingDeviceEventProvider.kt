/*
 * Lists the Bluetooth devices that the given BluetoothManager reports as connected on the GATT
 * profile, as a cold flow that emits each device in turn. On API 31 and above, the flow completes
 * without emitting anything unless BLUETOOTH_CONNECT has been granted.
 */
package zendesk.talk.android.internal.call.audio.bluetooth

import android.Manifest
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothManager
import android.bluetooth.BluetoothProfile
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.content.ContextCompat
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.buffer
import kotlinx.coroutines.flow.flow
import javax.inject.Inject

internal class ExistingDeviceEventProvider @Inject constructor(private val context: Context) {

    fun get(bluetoothManager: BluetoothManager): Flow<BluetoothDevice> {
        // The flow is buffered with a conflated channel, so a collector that is slower than the
        // emitter receives only the latest device rather than every one.
        return flow {
            // Connected devices can only be read on API 31+ when BLUETOOTH_CONNECT is granted.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S ||
                ContextCompat.checkSelfPermission(
                    context,
                    Manifest.permission.BLUETOOTH_CONNECT
                ) ==
                PackageManager.PERMISSION_GRANTED
            ) {
                bluetoothManager.getConnectedDevices(BluetoothProfile.GATT).forEach {
                    emit(it)
                }
            }
        }.buffer(Channel.CONFLATED)
    }
}
