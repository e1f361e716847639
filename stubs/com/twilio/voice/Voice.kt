// Stand-in for the Twilio Voice SDK (com.twilio:voice-android, an AAR with native WebRTC that no
// JVM build can load). No media flows: a call connects when its access token is a JSON web token
// that has not expired, and fails otherwise; it reports its states to its listener on the main
// thread, as the SDK does.
package com.twilio.voice

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.Base64
import org.json.JSONObject

object Voice {
    @JvmStatic
    fun connect(context: Context, connectOptions: ConnectOptions, listener: Call.Listener): Call {
        val call = Call(listener)
        val failure = tokenFailure(connectOptions.accessToken)
        call.post {
            if (call.state == Call.State.DISCONNECTED) {
                // disconnected before it connected
            } else if (failure == null) {
                call.state = Call.State.CONNECTED
                listener.onConnected(call)
            } else {
                call.state = Call.State.DISCONNECTED
                listener.onConnectFailure(call, failure)
            }
        }
        return call
    }

    private fun tokenFailure(accessToken: String): CallException? {
        val parts = accessToken.split('.')
        val claims = runCatching {
            JSONObject(String(Base64.decode(parts[1], Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP)))
        }.getOrNull()
        return when {
            parts.size != 3 || claims == null -> CallException(20101, "Invalid Access Token")
            claims.has("exp") && claims.getLong("exp") * 1000 < System.currentTimeMillis() ->
                CallException(20104, "Access Token expired or expiration date invalid")
            else -> null
        }
    }
}

class Call internal constructor(private val listener: Listener) {
    enum class State { CONNECTING, CONNECTED, DISCONNECTED }

    private val handler = Handler(Looper.myLooper() ?: Looper.getMainLooper())

    var state = State.CONNECTING
        internal set

    var isMuted = false
        private set

    fun mute(mute: Boolean) {
        isMuted = mute
    }

    fun disconnect() {
        if (state == State.DISCONNECTED) return
        state = State.DISCONNECTED
        post { listener.onDisconnected(this, null) }
    }

    internal fun post(block: () -> Unit) {
        handler.post(block)
    }

    interface Listener {
        fun onConnectFailure(call: Call, callException: CallException)
        fun onRinging(call: Call)
        fun onConnected(call: Call)
        fun onReconnecting(call: Call, callException: CallException)
        fun onReconnected(call: Call)
        fun onDisconnected(call: Call, callException: CallException?)
    }
}

class CallException(val errorCode: Int, message: String) : Exception(message)

class ConnectOptions private constructor(val accessToken: String, val params: Map<String, String>) {
    class Builder(private val accessToken: String) {
        private var params: Map<String, String> = emptyMap()

        fun params(params: Map<String, String>) = apply { this.params = params.toMap() }

        fun build() = ConnectOptions(accessToken, params)
    }
}
