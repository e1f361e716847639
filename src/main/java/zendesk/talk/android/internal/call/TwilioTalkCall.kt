/*
 * Wraps a Twilio Voice call as a TalkCall, forwarding all audio-output members to the given
 * CallAudioManager through Kotlin class delegation, while mute state and disconnect go straight to
 * the connected Call.
 */
package zendesk.talk.android.internal.call

import android.content.Context
import com.twilio.voice.Call
import com.twilio.voice.ConnectOptions
import com.twilio.voice.Voice
import zendesk.talk.android.AudioOutput
import zendesk.talk.android.TalkCall
import zendesk.talk.android.internal.call.audio.CallAudioManager

internal class TwilioTalkCall(
    private val context: Context,
    private val callListener: Call.Listener,
    private val connectOptions: ConnectOptions,
    delegate: CallAudioManager
) : TalkCall,
    CallAudioManager by delegate {
    /**
     * Set only in startCall, so reading isMuted or calling mute or disconnect earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var call: Call

    fun startCall() {
        call = Voice.connect(context, connectOptions, callListener)
    }

    override val isMuted: Boolean
        get() = call.isMuted

    override fun mute(mute: Boolean) {
        call.mute(mute)
    }

    override fun disconnect() {
        call.disconnect()
    }
}
