package zendesk.talk.android.internal.call.creator

import android.content.Context
import com.twilio.voice.Call
import com.twilio.voice.ConnectOptions
import zendesk.talk.android.internal.call.TwilioTalkCall
import zendesk.talk.android.internal.call.audio.CallAudioManager
import javax.inject.Inject

/**
 * Factory class responsible for creating a TwilioTalkCall object.
 */
internal class TwilioCallFactory @Inject constructor(
    private val context: Context,
    private val callAudioManager: CallAudioManager
) {

    /**
     * Creates a new instance of TwilioTalkCall with the provided call listener and connect options.
     *
     * @param callListener The listener to handle call events for the TwilioTalkCall.
     * @param connectOptions The options used to connect the call.
     * @return A new instance of TwilioTalkCall.
     */
    fun create(callListener: Call.Listener, connectOptions: ConnectOptions): TwilioTalkCall {
        // Each call gets a new TwilioTalkCall, but every call made by this factory shares the same
        // context and CallAudioManager.
        return TwilioTalkCall(context, callListener, connectOptions, callAudioManager)
    }
}
