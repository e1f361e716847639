package zendesk.talk.android.internal.call.audio.bluetooth

/**
 * A Bluetooth headset as the call sees it; isAudioActive is true while the call's audio goes to it.
 */
internal data class BluetoothDevice(val name: String?, val isAudioActive: Boolean)
