// Stand-in for the support SDK's messaging screens (zendesk.android.messaging): showing the
// messaging screen, on a new conversation or on a given one.
package zendesk.android.messaging

import android.content.Context
import zendesk.android.messaging.model.UserColors
import zendesk.messaging.android.MessagingActivity

sealed class MessagingScreen {
    enum class ExitAction { Close }

    data class Conversation(val conversationId: String, val exitAction: ExitAction) : MessagingScreen()
}

class Messaging internal constructor(private val lightColors: UserColors?, private val darkColors: UserColors?) {
    fun showMessaging(context: Context, intentFlags: Int) {
        context.startActivity(MessagingActivity.intent(context, null, lightColors, darkColors).addFlags(intentFlags))
    }

    fun showMessaging(context: Context, messagingScreen: MessagingScreen, intentFlags: Int) {
        val conversationId = (messagingScreen as MessagingScreen.Conversation).conversationId
        context.startActivity(MessagingActivity.intent(context, conversationId, lightColors, darkColors).addFlags(intentFlags))
    }
}
