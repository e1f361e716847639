// Stand-in for the support SDK's messaging entry point (zendesk.android.Zendesk, not served by any
// registry). No support server runs: a channel key that is not blank initialises, a user is signed
// in from their JWT's external_id, an expired JWT goes to the authentication delegate for a new
// one, and the messaging screen is a plain activity. Callbacks come on the main thread.
package zendesk.android

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.Base64
import java.util.concurrent.CopyOnWriteArrayList
import org.json.JSONObject
import zendesk.android.events.ZendeskEvent
import zendesk.android.events.ZendeskEventListener
import zendesk.android.messaging.Messaging
import zendesk.conversationkit.android.ConversationKitError
import zendesk.messaging.android.DefaultMessagingFactory

class ZendeskUser(val externalId: String)

fun interface ZendeskAuthenticationDelegate {
    fun onInvalidAuth(error: Throwable, updateToken: (String) -> Unit)
}

class Zendesk private constructor(val messaging: Messaging) {
    private val listeners = CopyOnWriteArrayList<ZendeskEventListener>()
    private var user: ZendeskUser? = null

    fun addEventListener(listener: ZendeskEventListener) {
        listeners += listener
    }

    fun removeEventListener(listener: ZendeskEventListener) {
        listeners -= listener
    }

    internal fun dispatch(event: ZendeskEvent) = listeners.forEach { it.onEvent(event) }

    fun loginUser(jwt: String, successCallback: (ZendeskUser) -> Unit, failureCallback: (Throwable) -> Unit) {
        // The claims are read from the JWT's payload here on the device, whereas the real SDK
        // sends the JWT to Zendesk's servers to sign the user in.
        val claims = runCatching {
            JSONObject(String(Base64.decode(jwt.split('.')[1], Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP)))
        }.getOrNull()
        val externalId = claims?.optString("external_id").orEmpty()
        val delegate = authenticationDelegate
        when {
            externalId.isEmpty() -> main { failureCallback(IllegalArgumentException("Invalid JWT")) }
            claims!!.has("exp") && claims.getLong("exp") * 1000 < System.currentTimeMillis() -> {
                val expired = IllegalStateException("The JWT has expired")
                if (delegate == null) {
                    main { failureCallback(expired) }
                } else {
                    main { delegate.onInvalidAuth(expired) { loginUser(it, successCallback, failureCallback) } }
                }
            }
            else -> ZendeskUser(externalId).let {
                user = it
                main { successCallback(it) }
            }
        }
    }

    fun logoutUser(successCallback: () -> Unit, failureCallback: (Throwable) -> Unit) {
        if (user == null) {
            main { failureCallback(ConversationKitError.IncorrectAccessLevelForAction()) }
        } else {
            user = null
            main { successCallback() }
        }
    }

    companion object {
        private val handler = Handler(Looper.getMainLooper())
        private var current: Zendesk? = null
        private var authenticationDelegate: ZendeskAuthenticationDelegate? = null

        private fun main(block: () -> Unit) {
            handler.post(block)
        }

        @JvmStatic
        val instance: Zendesk
            get() = checkNotNull(current) { "Zendesk has not been initialized" }

        @JvmStatic
        fun initialize(
            context: Context,
            channelKey: String,
            successCallback: (Zendesk) -> Unit,
            failureCallback: (Throwable) -> Unit,
            messagingFactory: DefaultMessagingFactory,
        ) {
            if (channelKey.isBlank()) {
                main { failureCallback(IllegalArgumentException("Invalid channel key")) }
                return
            }
            val zendesk = Zendesk(messagingFactory.create())
            current = zendesk
            main { successCallback(zendesk) }
        }

        @JvmStatic
        fun invalidate() {
            current = null
        }

        @JvmStatic
        fun setAuthenticationDelegate(delegate: ZendeskAuthenticationDelegate?) {
            authenticationDelegate = delegate
        }
    }
}
