package zendesk.talk.android.internal.call.audio

import android.media.AudioManager
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import zendesk.talk.android.AudioDevice
import zendesk.talk.android.AudioOutput
import zendesk.talk.android.internal.call.audio.bluetooth.BluetoothDeviceManager

/**
 * Routes the call's audio to the speakers, the phone's headset or a Bluetooth headset. The call
 * holds audio focus while its devices are followed.
 */
internal class CallAudioManagerImpl @Inject constructor(
    private val audioManager: AudioManager,
    private val audioFocusFacade: AudioFocusFacade,
    private val bluetoothDeviceManager: BluetoothDeviceManager
) : CallAudioManager {

    private val output = MutableStateFlow(AudioOutput.HEADSET)

    override var audioOutput: AudioOutput
        get() = output.value
        set(value) {
            output.value = value
            audioManager.isSpeakerphoneOn = value == AudioOutput.SPEAKERS
            if (value == AudioOutput.BLUETOOTH) {
                bluetoothDeviceManager.startSco()
            } else {
                bluetoothDeviceManager.stopSco()
            }
        }

    @Deprecated("Set audioOutput")
    override fun changeAudioOutput(audioOutput: AudioOutput) {
        this.audioOutput = audioOutput
    }

    override val availableAudioDevices: Flow<List<AudioDevice>> =
        combine(bluetoothDeviceManager.device.onStart { emit(null) }, output) { bluetooth, output ->
            listOfNotNull(
                bluetooth?.let { AudioDevice.BluetoothHeadset(it.name, it.isAudioActive) },
                AudioDevice.Speakers(output == AudioOutput.SPEAKERS),
                AudioDevice.Headset(output == AudioOutput.HEADSET)
            ).sortedWith(AudioDeviceComparator())
        }
            .onStart { audioFocusFacade.requestFocus() }
            .onCompletion {
                // The next call starts on the phone's headset, whatever this one ended on.
                audioOutput = AudioOutput.HEADSET
                audioFocusFacade.abandonFocus()
            }
}
