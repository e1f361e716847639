package zendesk.talk.android.internal.call

import com.twilio.voice.Call
import com.twilio.voice.CallException
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow
import zendesk.talk.android.CallStatus

/**
 * Turns the Twilio call's callbacks into CallStatus values. They are buffered until collected, so
 * a state reported before anyone collects is not lost. Ringing is not a status.
 */
internal class TalkCallListener : Call.Listener {
    private val statuses = Channel<CallStatus>(Channel.UNLIMITED)

    val statusChanges: Flow<CallStatus> = statuses.receiveAsFlow()

    override fun onConnectFailure(call: Call, callException: CallException) {
        statuses.trySend(CallStatus.CALL_FAILED)
    }

    override fun onRinging(call: Call) = Unit

    override fun onConnected(call: Call) {
        statuses.trySend(CallStatus.CALL_CONNECTED)
    }

    override fun onReconnecting(call: Call, callException: CallException) {
        statuses.trySend(CallStatus.CALL_RECONNECTING)
    }

    override fun onReconnected(call: Call) {
        statuses.trySend(CallStatus.CALL_RECONNECTED)
    }

    override fun onDisconnected(call: Call, callException: CallException?) {
        statuses.trySend(
            if (callException == null) CallStatus.CALL_DISCONNECTED else CallStatus.CALL_DISCONNECTED_CONNECTION_ERROR
        )
    }
}
