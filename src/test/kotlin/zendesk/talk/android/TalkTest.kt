/*
 * Exercises the public Talk API against a mock account server under Robolectric. TalkServer
 * initialises the core SDK and creates Talk the first time talk is read, and each queued response
 * is used by the next request in order. Suspending calls run through runOnMainLooper. Flows,
 * LiveData and listeners are awaited by turning the main looper until the expected values arrive.
 */
package zendesk.talk.android

import android.Manifest
import android.media.AudioManager
import android.os.Build
import android.os.Looper
import androidx.lifecycle.Observer
import java.util.concurrent.Executor
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testsupport.idleMainLooperUntil
import testsupport.runOnMainLooper
import zendesk.core.Zendesk
import zendesk.talk.android.compat.CallDataBuilder
import zendesk.talk.android.compat.TalkJavaCompat
import zendesk.talk.android.compat.TalkJavaCompatListener
import zendesk.talk.android.internal.ZendeskTalk
import zendesk.talk.android.internal.call.creator.ConnectOptionsFactory
import zendesk.talk.android.internal.config.BuildConfigDataProvider
import zendesk.talk.android.compat.TalkCallResult as CompatTalkCallResult

@RunWith(RobolectricTestRunner::class)
class TalkTest {
    private val app = RuntimeEnvironment.getApplication()
    private val account = TalkServer()

    @After
    fun stop() = account.close()

    @Test
    fun talkIsCreatedOnlyOnceTheCoreSdkIsInitialised() {
        // Clearing the core module by reflection makes the core SDK look uninitialised. Reading
        // account.talk afterwards runs init again.
        Zendesk::class.java.getDeclaredField("coreModule").apply { isAccessible = true }.set(Zendesk.INSTANCE, null)
        try {
            Talk.create(Zendesk.INSTANCE)
            fail("created before init")
        } catch (expected: IllegalStateException) {
        }
        // The component hands back the same instance that create returned.
        assertSame(account.talk, ZendeskTalk.talkComponent.talk())
    }

    @Test
    fun lineStatusReadsTheLineFromTheServer() {
        account.enqueue(200, """{"agent_available":true,"recording_consent":"opt_in"}""")
        account.enqueue(200, """{"agent_available":false}""")
        account.enqueue(404)
        account.enqueue(500)

        // Each call uses the next queued response. Available with opt_in consent gives that
        // consent, and a missing consent field gives null. A 404 maps to the line-not-found
        // failure and a 500 to the unknown failure.
        val statuses = (1..4).map { runOnMainLooper { account.talk.lineStatus("sales line") } }

        assertEquals(
            listOf(
                LineStatusResult.Success(true, RecordingConsent.OPT_IN),
                LineStatusResult.Success(false, null),
                LineStatusResult.Failure.DigitalLineNotFound,
                LineStatusResult.Failure.Unknown,
            ),
            statuses,
        )
        // Only the first request is checked, and the space in the line name is percent-encoded in
        // the path.
        assertEquals("/api/v2/channels/talk_embeddables/sdk/digital_lines/sales%20line/status", account.server.takeRequest().path)
    }

    @Test
    fun permissionsFollowTheMicrophonePermission() {
        shadowOf(app).denyPermissions(Manifest.permission.RECORD_AUDIO)
        assertFalse(account.talk.arePermissionsGranted())
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        assertTrue(account.talk.arePermissionsGranted())
    }

    @Test
    fun createCallConnectsWithTheLinesTokenAndReportsItsStates() {
        account.enqueueToken()
        // The call first asks for an access token, posting the line id as the nickname.
        val result = runOnMainLooper { account.talk.createCall(CallData("line-1", RecordingConsentAnswer.OPTED_IN)) }

        val request = account.server.takeRequest()
        assertEquals("POST /api/v2/channels/talk_embeddables/sdk/access_token", "${request.method} ${request.path}")
        assertEquals("""{"nickname":"line-1"}""", request.body.readUtf8())
        result as TalkCallResult.Success
        // Only the first value of each flow is read: the call is already connected, and the
        // headset, not the speakers, is flagged.
        assertEquals(CallStatus.CALL_CONNECTED, runOnMainLooper { result.statusChanges.first() })
        assertEquals(
            listOf(AudioDevice.Speakers(false), AudioDevice.Headset(true)),
            runOnMainLooper { result.availableAudioDevices.first() },
        )

        // A token request answered with 404 or 500 maps to the same failures as line status.
        // assertSame shows that these failures are single instances.
        account.enqueue(404)
        account.enqueue(500)
        assertSame(TalkCallResult.Failure.DigitalLineNotFound, runOnMainLooper { account.talk.createCall(CallData("gone", null)) })
        assertSame(TalkCallResult.Failure.Unknown, runOnMainLooper { account.talk.createCall(CallData("line-1", null)) })
    }

    @Test
    fun connectOptionsCarryTheSourceUserAgentAndOnlyAGivenConsent() {
        val factory = ConnectOptionsFactory(BuildConfigDataProvider())

        val optedOut = factory.create(CallData("line-1", RecordingConsentAnswer.OPTED_OUT), "token-1")
        val unanswered = factory.create(CallData("line-1", null), "token-1")

        assertEquals("token-1", optedOut.accessToken)
        assertEquals("opted-out", optedOut.params["recording_consent"])
        assertEquals("mobile-sdk", unanswered.params["source"])
        assertEquals("Zendesk-SDK/1.4.0 Android/${Build.VERSION.SDK_INT} Variant/Talk", unanswered.params["user_agent"])
        // The consent parameter is present only when an answer was given, written as opted-out for
        // OPTED_OUT. The source and the user agent, which carries the running API level, are set
        // even without an answer.
        assertFalse(unanswered.params.containsKey("recording_consent"))
    }

    @Test
    fun aLiveCallMutesRoutesAudioAndDisconnects() {
        account.enqueueToken()
        val result = runOnMainLooper { account.talk.createCall(CallData("line-1", null)) } as TalkCallResult.Success
        val call = result.talkCall
        val statuses = mutableListOf<CallStatus>()
        val devices = mutableListOf<List<AudioDevice>>()
        // The collectors run on the main dispatcher, so they only make progress while the looper
        // is turned.
        val collection = CoroutineScope(Dispatchers.Main)
        collection.launch { result.statusChanges.collect { statuses += it } }
        collection.launch { result.availableAudioDevices.collect { devices += it } }
        idleMainLooperUntil(what = "the connection") { statuses.isNotEmpty() }

        call.mute(true)
        call.audioOutput = AudioOutput.SPEAKERS
        call.disconnect()
        idleMainLooperUntil(what = "the disconnection") { statuses.size == 2 }

        assertTrue(call.isMuted)
        assertTrue(app.getSystemService(AudioManager::class.java).isSpeakerphoneOn)
        // Both the speakerphone and the device flags follow the chosen output.
        assertEquals(listOf(AudioDevice.Speakers(true), AudioDevice.Headset(false)), devices.last())
        assertEquals(listOf(CallStatus.CALL_CONNECTED, CallStatus.CALL_DISCONNECTED), statuses)
        // Cancelling stops both collectors, which would otherwise keep waiting on the flows.
        collection.cancel()
    }

    @Test
    fun theJavaApiHandsResultsToListenersOnTheirExecutorOrTheMainThread() {
        account.enqueueToken()
        account.enqueue(404)
        val results = mutableListOf<Any>()
        val threads = mutableListOf<Boolean>()
        // Records each result or throwable in arrival order. For successes, it also records
        // whether the listener ran on the main looper.
        fun <T> listener() = object : TalkJavaCompatListener<T> {
            override fun onSuccess(result: T) {
                threads += Looper.myLooper() == Looper.getMainLooper()
                results += result as Any
            }

            override fun onFailure(throwable: Throwable) {
                results += throwable
            }
        }

        val callData = CallDataBuilder.create("line-1").recordingConsentAnswer(RecordingConsentAnswer.OPTED_IN).build()
        assertEquals(CallData("line-1", RecordingConsentAnswer.OPTED_IN), callData)
        // With no executor given, the result is delivered on the main thread.
        TalkJavaCompat.createCall(account.talk, callData).addListener(listener = listener())
        idleMainLooperUntil(what = "the call") { results.size == 1 }
        val direct = Executor { it.run() }
        // The direct executor runs the listener on the thread that finished the request, which the
        // test expects not to be the main thread. The 404 still arrives in onSuccess, as a failure
        // value.
        TalkJavaCompat.lineStatus(account.talk, "gone").addListener(direct, listener())
        idleMainLooperUntil(what = "the line status") { results.size == 2 }

        val call = results[0] as CompatTalkCallResult.Success
        val statuses = mutableListOf<CallStatus>()
        call.statusChanges.observeForever(Observer { statuses += it })
        idleMainLooperUntil(what = "the connection") { statuses.isNotEmpty() }
        assertEquals(listOf(CallStatus.CALL_CONNECTED), statuses)
        assertEquals(LineStatusResult.Failure.DigitalLineNotFound, results[1])
        // There is one entry per success: the main thread for the call, and another thread for the
        // line status.
        assertEquals(listOf(true, false), threads)

        val cancelled = TalkJavaCompat.lineStatus(account.talk, "line-1")
        // A listener added after cancelling gets nothing, so no third result appears.
        cancelled.cancel()
        cancelled.addListener(direct, listener())
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(results.getOrNull(2))
    }
}
