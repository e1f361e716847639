/*
 * Models Bluetooth headset changes as a closed set of events, each carrying the device name when
 * one applies; Unknown and BluetoothShutdown are singletons whose name is always null.
 */
package zendesk.talk.android.internal.call.audio.bluetooth

internal sealed class BluetoothEvent {

    /**
     * Nullable because both singletons report null and the data classes keep whatever name their
     * source supplied.
     */
    abstract val deviceName: String?

    object Unknown : BluetoothEvent() {
        override val deviceName: String? = null
    }

    data class DeviceConnecting(override val deviceName: String?) : BluetoothEvent()
    data class DeviceConnected(override val deviceName: String?) : BluetoothEvent()
    data class DeviceDisconnecting(override val deviceName: String?) : BluetoothEvent()
    data class DeviceDisconnected(override val deviceName: String?) : BluetoothEvent()
    data class AudioConnecting(override val deviceName: String?) : BluetoothEvent()
    data class AudioConnected(override val deviceName: String?) : BluetoothEvent()
    data class AudioDisconnected(override val deviceName: String?) : BluetoothEvent()

    object BluetoothShutdown : BluetoothEvent() {
        override val deviceName: String? = null
    }
}
