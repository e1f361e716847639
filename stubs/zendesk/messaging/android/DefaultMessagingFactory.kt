// Stand-in for the support SDK's messaging module (zendesk.messaging.android, not served by any
// registry): the factory of the messaging screens, and the screen itself as a plain activity that
// shows its conversation in the given colours of AppCompat's default night mode. A screen opened
// without a conversation starts a new one and reports it to the Zendesk event listeners.
package zendesk.messaging.android

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AppCompatDelegate
import java.util.UUID
import zendesk.android.Zendesk
import zendesk.android.events.ZendeskEvent
import zendesk.android.messaging.Messaging
import zendesk.android.messaging.model.UserColors

class DefaultMessagingFactory(
    private val userLightColors: UserColors? = null,
    private val userDarkColors: UserColors? = null,
) {
    internal fun create(): Messaging = Messaging(userLightColors, userDarkColors ?: userLightColors)
}

class MessagingActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val conversationId = intent.getStringExtra(EXTRA_CONVERSATION_ID)
            ?: UUID.randomUUID().toString().also { Zendesk.instance.dispatch(ZendeskEvent.ConversationAdded(it)) }
        intent.putExtra(EXTRA_CONVERSATION_ID, conversationId)
        setContentView(
            TextView(this).apply {
                text = conversationId
                val night = when (AppCompatDelegate.getDefaultNightMode()) {
                    AppCompatDelegate.MODE_NIGHT_YES -> true
                    AppCompatDelegate.MODE_NIGHT_NO -> false
                    else -> resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES
                }
                intent.getIntArrayExtra(if (night) EXTRA_DARK_COLORS else EXTRA_LIGHT_COLORS)?.let { (background, onBackground) ->
                    setBackgroundColor(background)
                    setTextColor(onBackground)
                }
            }
        )
    }

    internal companion object {
        const val EXTRA_CONVERSATION_ID = "conversation_id"
        private const val EXTRA_LIGHT_COLORS = "light_colors"
        private const val EXTRA_DARK_COLORS = "dark_colors"

        fun intent(context: Context, conversationId: String?, light: UserColors?, dark: UserColors?): Intent =
            Intent(context, MessagingActivity::class.java)
                .putExtra(EXTRA_CONVERSATION_ID, conversationId)
                .putExtra(EXTRA_LIGHT_COLORS, light?.let { intArrayOf(it.background, it.onBackground) })
                .putExtra(EXTRA_DARK_COLORS, dark?.let { intArrayOf(it.background, it.onBackground) })
    }
}
