package zendesk.talk.android.internal.call.audio.bluetooth

import android.Manifest
import android.bluetooth.BluetoothManager
import android.content.Context
import android.media.AudioManager
import android.os.Build
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge
import zendesk.talk.android.internal.CoroutinesDispatchers
import zendesk.talk.android.internal.utils.flattenFlowOf
import zendesk.talk.android.internal.utils.isPermissionGranted

internal class BluetoothDeviceManager(
    private val changeEvents: DeviceStateChangesEventProvider,
    private val bluetoothHeadset: BluetoothHeadsetProvider,
    private val existingDeviceEvent: ExistingDeviceEventProvider,
    private val bluetoothShutdownEvent: BluetoothShutdownEventProvider,
    private val enableScoJob: EnableScoJob,
    private val audioManager: AudioManager,
    private val coroutinesDispatchers: CoroutinesDispatchers,
    private val bluetoothManager: BluetoothManager,
    private val context: Context
) {

    /**
     * The headset that the call can use, or null: what the headset profile reports once bound,
     * the devices already connected, then each connection, audio and shutdown event. From API 31
     * the events carry device names only with BLUETOOTH_CONNECT, so without it only shutdowns
     * are followed.
     */
    val device: Flow<BluetoothDevice?>
        get() {
            val events = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S ||
                context.isPermissionGranted(Manifest.permission.BLUETOOTH_CONNECT)
            ) {
                merge(changeEvents.get(), bluetoothShutdownEvent.get())
            } else {
                bluetoothShutdownEvent.get()
            }
            return merge(
                bluetoothHeadset.get(bluetoothManager).map { it?.device },
                flattenFlowOf(
                    existingDeviceEvent.get(bluetoothManager).map { BluetoothDevice(it.name, false) },
                    events.map { it.toDevice() }
                )
            ).flowOn(coroutinesDispatchers.main)
        }

    fun startSco() {
        enableScoJob.enable()
    }

    fun stopSco() {
        enableScoJob.cancel()
        audioManager.stopBluetoothSco()
        audioManager.isBluetoothScoOn = false
    }
}
