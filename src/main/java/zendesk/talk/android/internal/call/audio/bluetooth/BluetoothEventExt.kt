/*
 * Maps each event to the device it implies, or to null once the device is gone or Bluetooth is
 * off; the when has no else, so a new event type must be handled here.
 */
package zendesk.talk.android.internal.call.audio.bluetooth

internal fun BluetoothEvent.toDevice(): BluetoothDevice? {
    return when (this) {
        is BluetoothEvent.DeviceConnecting,
        is BluetoothEvent.DeviceConnected,
        is BluetoothEvent.DeviceDisconnecting,
        is BluetoothEvent.AudioConnecting,
        is BluetoothEvent.AudioDisconnected -> BluetoothDevice(deviceName, false)
        is BluetoothEvent.DeviceDisconnected -> null
        is BluetoothEvent.AudioConnected -> BluetoothDevice(deviceName, true)
        BluetoothEvent.BluetoothShutdown -> null
        BluetoothEvent.Unknown -> null
    }
}
