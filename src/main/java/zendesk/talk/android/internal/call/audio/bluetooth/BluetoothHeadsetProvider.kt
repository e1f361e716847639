/*
 * Exposes the headset profile proxy as a flow: the proxy is emitted when the profile service
 * connects, null when it disconnects, and the proxy is closed when the collector stops. Conflation
 * leaves a slow collector only the latest value.
 */
package zendesk.talk.android.internal.call.audio.bluetooth

import android.bluetooth.BluetoothHeadset
import android.bluetooth.BluetoothManager
import android.bluetooth.BluetoothProfile
import android.content.Context

import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.conflate
import javax.inject.Inject

internal class BluetoothHeadsetProvider @Inject constructor(val context: Context) {

    fun get(bluetoothManager: BluetoothManager): Flow<BluetoothHeadset?> {
        return callbackFlow {
            // Held so the close block releases whichever proxy was last received, which may be
            // null.
            var headset: BluetoothHeadset? = null
            val listener = object : BluetoothProfile.ServiceListener {
                override fun onServiceConnected(profile: Int, proxy: BluetoothProfile) {
                    headset = proxy as BluetoothHeadset
                    trySend(headset)
                }

                override fun onServiceDisconnected(profile: Int) {
                    headset = null
                    trySend(null)
                }
            }
            // Binding completes asynchronously, so nothing is emitted until the listener is
            // called.
            bluetoothManager.adapter.getProfileProxy(context, listener, BluetoothProfile.HEADSET)
            awaitClose {
                bluetoothManager.adapter.closeProfileProxy(BluetoothProfile.HEADSET, headset)
            }
        }
            .conflate()
    }
}
