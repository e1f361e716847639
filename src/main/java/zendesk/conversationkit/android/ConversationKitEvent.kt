/*
 * Two events: an agent now serving the user, with that message and its conversation id, and a
 * changed conversation.
 */
package zendesk.conversationkit.android

import zendesk.conversationkit.android.model.Conversation
import zendesk.conversationkit.android.model.Message

/**
 * What the conversation kit tells its listeners.
 */
sealed class ConversationKitEvent {
    data class UserServedByAgent(val message: Message, val conversationId: String) : ConversationKitEvent()

    data class ConversationUpdated(val conversation: Conversation) : ConversationKitEvent()
}
