/*
 * Turns adapter state broadcasts into BluetoothShutdown events, one per broadcast that reports the
 * adapter as off; broadcasts with any other state produce nothing, because the null they map to is
 * filtered out.
 */
package zendesk.talk.android.internal.call.audio.bluetooth

import android.bluetooth.BluetoothAdapter

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map

import zendesk.talk.android.internal.utils.FlowBroadcastReceiver
import javax.inject.Inject

internal class BluetoothShutdownEventProvider @Inject constructor(private val flowBroadcastReceiver: FlowBroadcastReceiver) {
    fun get(): Flow<BluetoothEvent> {
        val bluetoothEvents = flowBroadcastReceiver
            .get(BluetoothAdapter.ACTION_STATE_CHANGED)
        return bluetoothEvents
            .map { intent ->
                // Only a switched-off adapter is reported as a shutdown
                if (intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR) == BluetoothAdapter.STATE_OFF) {
                    BluetoothEvent.BluetoothShutdown
                } else {
                    null
                }
            }
            .filterNotNull()
    }
}
