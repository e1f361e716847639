/*
 * Tests the call audio code against Robolectric's AudioManager and Bluetooth shadows. It covers
 * three things: audio focus switching the device to communication mode and restoring it, the
 * call's list of audio devices following Bluetooth broadcasts, and the SCO enabling job retrying
 * until it gives up. The call comes from a TalkServer account that queues the token response; the
 * account is closed after each test.
 */
package zendesk.talk.android.internal.call.audio

import android.Manifest
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothHeadset
import android.bluetooth.BluetoothManager
import android.content.Intent
import android.media.AudioAttributes
import android.media.AudioManager
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.test.StandardTestDispatcher
import kotlinx.coroutines.test.advanceTimeBy
import kotlinx.coroutines.test.advanceUntilIdle
import kotlinx.coroutines.test.runTest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import testsupport.idleMainLooperUntil
import testsupport.runOnMainLooper
import zendesk.talk.android.AudioDevice
import zendesk.talk.android.CallData
import zendesk.talk.android.TalkCallResult
import zendesk.talk.android.TalkServer
import zendesk.talk.android.internal.CoroutinesDispatchers
import zendesk.talk.android.internal.call.audio.bluetooth.EnableScoJob

@RunWith(RobolectricTestRunner::class)
class CallAudioTest {
    private val app = RuntimeEnvironment.getApplication()
    private val audioManager = app.getSystemService(AudioManager::class.java)
    /**
     * Supplies the token response that createCall needs; stop closes it after every test.
     */
    private val account = TalkServer()

    @After
    fun stop() = account.close()

    @Test
    fun focusSwitchesToCommunicationAndRestoresTheSettingsBefore() {
        // Seeds NORMAL mode and speakerphone on, so the test can check that these values come back
        // after focus is abandoned.
        audioManager.mode = AudioManager.MODE_NORMAL
        audioManager.isSpeakerphoneOn = true
        // The focus manager is built through the factory with an OreoChecker. The assertions read
        // the AudioFocusRequest that the manager hands to AudioManager.
        val focus = AudioFocusFacade(audioManager, AudioFocusManagerFactory(OreoChecker(), audioManager, AudioFocusRequestFactory()).create())

        // Requesting focus switches the mode to in-communication and asks for focus with
        // voice-communication usage.
        focus.requestFocus()
        assertEquals(AudioManager.MODE_IN_COMMUNICATION, audioManager.mode)
        val request = shadowOf(audioManager).lastAudioFocusRequest.audioFocusRequest
        assertEquals(AudioAttributes.USAGE_VOICE_COMMUNICATION, request.audioAttributes.usage)

        // The speakerphone is changed during the call. Abandoning focus still restores the mode
        // and speakerphone values saved when focus was requested: NORMAL and true.
        audioManager.isSpeakerphoneOn = false
        focus.abandonFocus()
        assertEquals(AudioManager.MODE_NORMAL to true, audioManager.mode to audioManager.isSpeakerphoneOn)
        // Abandoning passes back the same request object that was used to gain focus.
        assertSame(request, shadowOf(audioManager).lastAbandonedAudioFocusRequest)
    }

    @Test
    fun aBluetoothHeadsetComesFirstWhileItCarriesTheCallsAudio() {
        // Reading a Bluetooth device's name needs BLUETOOTH_CONNECT on recent Android levels, so
        // it is granted before the call starts.
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT)
        account.enqueueToken()
        // The call must be created on the main looper. The token queued just before lets creation
        // succeed, and the cast fails the test on any other result.
        val call = runOnMainLooper { account.talk.createCall(CallData("line-1", null)) } as TalkCallResult.Success
        val devices = mutableListOf<List<AudioDevice>>()
        // Collects on Main so emissions arrive as the main looper is idled. Each emitted list is
        // appended, so devices.last() is the current list.
        val collection = CoroutineScope(Dispatchers.Main)
        collection.launch { call.availableAudioDevices.collect { devices += it } }
        // Waits for the first list before broadcasting, so the headset shows up as a new emission
        // rather than as the initial value.
        idleMainLooperUntil(what = "the devices") { devices.isNotEmpty() }

        val adapter = app.getSystemService(BluetoothManager::class.java).adapter
        // A fixed address gives a device the shadow can name; that name is what the expected
        // AudioDevice carries.
        val headset = adapter.getRemoteDevice("00:11:22:33:44:55").also { shadowOf(it).setName("Car kit") }
        app.sendBroadcast(
            Intent(BluetoothHeadset.ACTION_AUDIO_STATE_CHANGED)
                .putExtra(BluetoothHeadset.EXTRA_STATE, BluetoothHeadset.STATE_AUDIO_CONNECTED)
                .putExtra(android.bluetooth.BluetoothDevice.EXTRA_DEVICE, headset)
        )
        // The list grows from two to three entries, with the Bluetooth headset placed first.
        idleMainLooperUntil(what = "the headset") { devices.last().size == 3 }
        assertEquals(
            listOf(AudioDevice.BluetoothHeadset("Car kit", true), AudioDevice.Speakers(false), AudioDevice.Headset(true)),
            devices.last(),
        )

        // Turning the adapter off drops the Bluetooth entry, bringing the list back to two
        // devices.
        app.sendBroadcast(Intent(BluetoothAdapter.ACTION_STATE_CHANGED).putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_OFF))
        idleMainLooperUntil(what = "the shutdown") { devices.last().size == 2 }
        // Stops the collection so it does not outlive the test on the shared Main dispatcher.
        collection.cancel()
    }

    @Test
    fun scoIsRetriedForFiveSecondsThenGivenUp() = runTest {
        // All three dispatchers share one StandardTestDispatcher on the test scheduler, so the
        // job's delays run on virtual time that advanceTimeBy controls.
        val dispatcher = StandardTestDispatcher(testScheduler)
        val dispatchers = object : CoroutinesDispatchers {
            override val main: CoroutineDispatcher = dispatcher
            override val io: CoroutineDispatcher = dispatcher
            override val default: CoroutineDispatcher = dispatcher
        }
        // The job reports giving up only by logging this message under the TalkSDK tag, so log
        // entries are counted.
        fun failures() = ShadowLog.getLogsForTag("TalkSDK").count { it.msg == "Enabling SCO failed" }

        val retrying = EnableScoJob(dispatchers, audioManager)
        // Enabling turns SCO on at once. At 4999 ms of virtual time the job is still retrying and
        // has logged no failure.
        retrying.enable()
        advanceTimeBy(4_999)
        assertTrue(audioManager.isBluetoothScoOn)
        assertEquals(0, failures())
        // Letting the remaining time pass ends the retries with exactly one logged failure.
        advanceUntilIdle()
        assertEquals(1, failures())

        // A second job cancelled after 1 s never logs, so the count stays at the single failure
        // from the first job.
        val cancelled = EnableScoJob(dispatchers, audioManager)
        cancelled.enable()
        advanceTimeBy(1_000)
        cancelled.cancel()
        advanceUntilIdle()
        assertEquals(1, failures())
    }
}
