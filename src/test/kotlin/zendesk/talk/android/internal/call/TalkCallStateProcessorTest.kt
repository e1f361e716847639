/*
 * Tests TalkCallStateProcessor, which turns a TalkCallResult into a list of TalkCallState values
 * and applies view actions and phone-call interruptions to a single state. Actions sent while the
 * state is still Loading are held by the processor and replayed on the call once a Success result
 * is processed. Because of that, each test keeps one processor across both kinds of call. FakeCall
 * records mute, audio output and disconnect count, so the tests can check what was done to the
 * call as well as the states returned.
 */
package zendesk.talk.android.internal.call

import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import zendesk.talk.android.AudioOutput
import zendesk.talk.android.CallStatus
import zendesk.talk.android.R
import zendesk.talk.android.TalkCall
import zendesk.talk.android.TalkCallResult

@RunWith(RobolectricTestRunner::class)
class TalkCallStateProcessorTest {
    /**
     * Records what the processor does to a call: mute sets isMuted, changeAudioOutput sets
     * audioOutput, and disconnect is counted. It starts unmuted on HEADSET, so a move to SPEAKERS
     * shows.
     */
    private class FakeCall : TalkCall {
        /**
         * Number of disconnect calls; a Finish or an ongoing phone call should raise it to exactly
         * 1.
         */
        var disconnects = 0
        override var isMuted = false
        override var audioOutput = AudioOutput.HEADSET

        override fun mute(mute: Boolean) {
            isMuted = mute
        }

        override fun disconnect() {
            disconnects++
        }

        @Deprecated("Set audioOutput")
        override fun changeAudioOutput(audioOutput: AudioOutput) {
            this.audioOutput = audioOutput
        }
    }

    /**
     * JUnit creates a fresh test instance per test method, so queued actions never leak between
     * tests, only between calls within one test.
     */
    private val processor = TalkCallStateProcessor()
    private val call = FakeCall()

    /**
     * Collects the whole flow eagerly; this ends only because every flow given here is finite
     * (flowOf and emptyFlow).
     */
    private fun TalkCallResult.states() = runBlocking { processor.process(this@states).toList() }

    @Test
    fun actionsBeforeTheCallAreQueuedAndReplayedOnIt() {
        val loading = TalkCallState.Loading()
        // While loading, ToggleMute returns the very same Loading instance: the action is kept for
        // later rather than changing the state.
        assertSame(loading, processor.process(loading, TalkCallViewAction.ToggleMute))
        processor.process(loading, TalkCallViewAction.ChangeAudio(AudioOutput.SPEAKERS))
        // Finish needs no call to answer: it ends the state as Ended.User at once, and is also
        // queued for the call.
        assertTrue(processor.process(loading, TalkCallViewAction.Finish) is TalkCallState.Ended.User)

        // With a call available, the queued mute, SPEAKERS and Finish are replayed. The result is
        // a single Ended.User state that is muted, and the call itself ends muted, on SPEAKERS and
        // disconnected once.
        val states = TalkCallResult.Success(call, flowOf(CallStatus.CALL_CONNECTED), emptyFlow()).states()

        assertEquals(listOf(TalkCallState.Ended.User::class), states.map { it::class })
        assertTrue(call.isMuted && states.single().muted)
        assertEquals(AudioOutput.SPEAKERS to 1, call.audioOutput to call.disconnects)

        // A replayed mute shows on the states that follow the call.
        processor.process(loading, TalkCallViewAction.ToggleMute)
        // A new FakeCall with only the queued mute: the one CONNECTED status here yields two
        // states, and both carry the replayed mute.
        val live = TalkCallResult.Success(FakeCall(), flowOf(CallStatus.CALL_CONNECTED), emptyFlow()).states()
        assertEquals(listOf(true, true), live.map { it.muted })
    }

    @Test
    fun theCallsStatusesLeadItsStates() {
        // Five statuses, including a repeated CONNECTED and a reconnect cycle, so the expected
        // states show how duplicates and reconnection map.
        val statuses = flowOf(
            CallStatus.CALL_CONNECTED,
            CallStatus.CALL_CONNECTED,
            CallStatus.CALL_RECONNECTING,
            CallStatus.CALL_RECONNECTED,
            CallStatus.CALL_DISCONNECTED_CONNECTION_ERROR,
        )
        // Reconnecting shows as Loading again, reconnecting brings back InProgress, and a
        // connection error ends as NetworkError.
        assertEquals(
            listOf(
                TalkCallState.Loading::class,
                TalkCallState.InProgress::class,
                TalkCallState.Loading::class,
                TalkCallState.InProgress::class,
                TalkCallState.Ended.NetworkError::class,
            ),
            TalkCallResult.Success(call, statuses, emptyFlow()).states().map { it::class },
        )
        // A failure result has no call, and it produces only a Failed.Token state.
        assertEquals(listOf(TalkCallState.Failed.Token::class), TalkCallResult.Failure.Unknown.states().map { it::class })
    }

    @Test
    fun liveActionsAndAPhoneCallActOnTheCall() {
        // timeElapsed is 12 so the ended state below can be checked for keeping it.
        val inProgress = TalkCallState.InProgress(call, timeElapsed = 12)
        // On a live state, ToggleMute mutes the call and returns a state whose muted flag is set.
        val muted = processor.process(inProgress, TalkCallViewAction.ToggleMute)
        // ToggleAudio moves the call from HEADSET to SPEAKERS; the state returned here is not
        // needed.
        processor.process(muted, TalkCallViewAction.ToggleAudio)
        assertTrue(muted.muted && muted is TalkCallState.InProgress)
        assertEquals(AudioOutput.SPEAKERS, call.audioOutput)

        // With no ongoing phone call, the same state instance comes back untouched.
        assertSame(muted, processor.process(muted, hasOngoingGsmCall = false))
        // An ongoing GSM call ends the Talk call as Ended.User, keeping the 12 s elapsed and the
        // muted flag, and disconnecting the call once.
        val ended = processor.process(muted, hasOngoingGsmCall = true)
        assertTrue(ended is TalkCallState.Ended.User)
        assertEquals(12L to true, ended.timeElapsed to ended.muted)
        assertEquals(1, call.disconnects)
    }

    @Test
    fun statesHaveTitlesGroupsAndATimer() {
        // Each state group maps to one title resource: Loading, InProgress, any Ended subtype and
        // any Failed subtype.
        assertEquals(
            listOf(R.string.call_view_call_starting, R.string.call_view_progress_title, R.string.call_view_call_ended, R.string.call_view_call_failed),
            listOf(TalkCallState.Loading(), TalkCallState.InProgress(call), TalkCallState.Ended.Twilio(call), TalkCallState.Failed.TwilioError(call))
                .map { it.toTitle() },
        )
        // Two Ended subtypes count as equivalent, while InProgress states with different elapsed
        // times do not, so timer ticks are not filtered out. A null previous state is never
        // equivalent.
        val checker = TalkCallStateDistinctChecker()
        assertTrue(checker.areEquivalent(TalkCallState.Ended.User(call), TalkCallState.Ended.Twilio(call)))
        assertFalse(checker.areEquivalent(TalkCallState.InProgress(call, 1), TalkCallState.InProgress(call, 2)))
        assertFalse(checker.areEquivalent(null, TalkCallState.Loading()))
        // 3725 s is 1 h (3600) plus 2 min (120) plus 5 s, giving an unpadded hour and two-digit
        // minutes and seconds.
        assertEquals("1:02:05", StopwatchTimeFormatter().format(3725))
    }
}
