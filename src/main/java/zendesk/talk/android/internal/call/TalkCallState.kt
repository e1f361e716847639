/*
 * Models each stage of a call as a sealed hierarchy whose leaves all carry the optional call, the
 * elapsed time and the mute flag. Ended and Failed group the terminal outcomes, so callers can
 * match on a whole group instead of on each leaf.
 */
package zendesk.talk.android.internal.call

import zendesk.talk.android.TalkCall

internal sealed class TalkCallState {
    abstract val call: TalkCall?
    abstract val timeElapsed: Long
    abstract val muted: Boolean

    class Loading(
        override val call: TalkCall? = null,
        override val timeElapsed: Long = 0L,
        override val muted: Boolean = false
    ) : TalkCallState()

    class InProgress(
        override val call: TalkCall?,
        override val timeElapsed: Long = 0L,
        override val muted: Boolean = false
    ) : TalkCallState()

    /**
     * Ended separates a user hang-up (User), a CALL_DISCONNECTED status (Twilio) and a
     * CALL_DISCONNECTED_CONNECTION_ERROR status (NetworkError).
     */
    sealed class Ended : TalkCallState() {

        class User(
            override val call: TalkCall?,
            override val timeElapsed: Long = 0L,
            override val muted: Boolean = false
        ) : Ended()

        class Twilio(
            override val call: TalkCall?,
            override val timeElapsed: Long = 0L,
            override val muted: Boolean = false
        ) : Ended()

        class NetworkError(
            override val call: TalkCall?,
            override val timeElapsed: Long = 0L,
            override val muted: Boolean = false
        ) : Ended()
    }

    /**
     * Token is emitted when the call result is a Failure, and it holds no call. TwilioError comes
     * from a CALL_FAILED status.
     */
    sealed class Failed : TalkCallState() {

        class Token(
            override val call: TalkCall?,
            override val timeElapsed: Long = 0L,
            override val muted: Boolean = false
        ) : Failed()

        class TwilioError(
            override val call: TalkCall?,
            override val timeElapsed: Long = 0L,
            override val muted: Boolean = false
        ) : Failed()
    }
}
