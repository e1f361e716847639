/*
 * Converts headset connection and audio state broadcasts into BluetoothEvent values carrying the
 * sending device's name. The action chooses which state table applies, and the state extra chooses
 * the event; any other action or state becomes Unknown, so each broadcast yields exactly one
 * event.
 */
package zendesk.talk.android.internal.call.audio.bluetooth

import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothHeadset
import android.content.Intent

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

import zendesk.talk.android.internal.utils.FlowBroadcastReceiver
import javax.inject.Inject

internal class DeviceStateChangesEventProvider @Inject constructor(private val flowBroadcastReceiver: FlowBroadcastReceiver) {
    fun get(): Flow<BluetoothEvent> {
        val bluetoothEvents = flowBroadcastReceiver
            .get(
                BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED,
                BluetoothHeadset.ACTION_AUDIO_STATE_CHANGED
            )
        return bluetoothEvents
            .map { intent ->
                val deviceName = intent.getBluetoothDevice().name
                when (intent.action) {
                    // For example, STATE_CONNECTED from a device named "Headset" yields
                    // DeviceConnected("Headset").
                    BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED -> when (intent.getBluetoothState()) {
                        BluetoothHeadset.STATE_CONNECTING -> BluetoothEvent.DeviceConnecting(deviceName)
                        BluetoothHeadset.STATE_CONNECTED -> BluetoothEvent.DeviceConnected(deviceName)
                        BluetoothHeadset.STATE_DISCONNECTING -> BluetoothEvent.DeviceDisconnecting(deviceName)
                        BluetoothHeadset.STATE_DISCONNECTED -> BluetoothEvent.DeviceDisconnected(deviceName)
                        else -> BluetoothEvent.Unknown
                    }
                    // This table has no disconnecting state, so audio teardown is reported only as
                    // AudioDisconnected.
                    BluetoothHeadset.ACTION_AUDIO_STATE_CHANGED -> when (intent.getBluetoothState()) {
                        BluetoothHeadset.STATE_AUDIO_CONNECTING -> BluetoothEvent.AudioConnecting(deviceName)
                        BluetoothHeadset.STATE_AUDIO_CONNECTED -> BluetoothEvent.AudioConnected(deviceName)
                        BluetoothHeadset.STATE_AUDIO_DISCONNECTED -> BluetoothEvent.AudioDisconnected(deviceName)
                        else -> BluetoothEvent.Unknown
                    }
                    else -> BluetoothEvent.Unknown
                }
            }
    }

    private fun Intent.getBluetoothDevice(): BluetoothDevice {
        // Requires the device extra on every broadcast; without it the non-null assertion throws.
        return getParcelableExtra<BluetoothDevice>(BluetoothDevice.EXTRA_DEVICE)!!
    }

    private fun Intent.getBluetoothState(): Int {
        // A missing state extra reads as 0 and is then matched against the state constants like
        // any other value.
        return getIntExtra(BluetoothHeadset.EXTRA_STATE, 0)
    }
}
