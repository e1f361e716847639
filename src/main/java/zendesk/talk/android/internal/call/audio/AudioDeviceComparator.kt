package zendesk.talk.android.internal.call.audio

import zendesk.talk.android.AudioDevice

internal class AudioDeviceComparator : Comparator<AudioDevice> {
    override fun compare(o1: AudioDevice, o2: AudioDevice): Int {
        if (o1 == o2) {
            return 0
        }
        // Bluetooth headsets sort before others, and speakers before wired headsets; two bluetooth
        // headsets keep their order, and any other unequal pair returns 1.
        if (o1 is AudioDevice.BluetoothHeadset) {
            return if (o2 is AudioDevice.BluetoothHeadset) 0 else -1
        }
        if (o1 is AudioDevice.Speakers && o2 is AudioDevice.Headset) {
            return -1
        }
        return 1
    }
}
