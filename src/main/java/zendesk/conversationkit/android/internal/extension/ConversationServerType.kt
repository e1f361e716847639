package zendesk.conversationkit.android.internal.extension

import zendesk.conversationkit.android.model.AuthorType
import zendesk.conversationkit.android.model.Conversation

/**
 * A human agent serves the conversation once the latest message from its business side is an
 * agent's; until then a bot does.
 */
fun Conversation.serverType(): ServerType =
    if (messages.lastOrNull { !it.isAuthoredBy(myself) }?.authorType == AuthorType.AGENT) ServerType.AGENT else ServerType.BOT
