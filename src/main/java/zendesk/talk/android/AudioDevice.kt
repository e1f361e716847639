/*
 * Models an audio route a call can use; each variant pairs an active flag with a fixed AudioOutput
 * value, so callers can map any device to the route to select.
 */
package zendesk.talk.android

sealed class AudioDevice {
    abstract val isActive: Boolean
    abstract val audioOutput: AudioOutput

    /**
     * Only this variant carries a device name, and that name may be null.
     */
    data class BluetoothHeadset(val deviceName: String?, override val isActive: Boolean) : AudioDevice() {
        override val audioOutput = AudioOutput.BLUETOOTH
    }

    data class Speakers(override val isActive: Boolean) : AudioDevice() {
        override val audioOutput = AudioOutput.SPEAKERS
    }

    data class Headset(override val isActive: Boolean) : AudioDevice() {
        override val audioOutput = AudioOutput.HEADSET
    }
}
