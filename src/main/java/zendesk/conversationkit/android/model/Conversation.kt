package zendesk.conversationkit.android.model

import kotlinx.serialization.Serializable

/**
 * One conversation as the server sends it: the user's own participant and the messages so far.
 */
@Serializable
data class Conversation(
    val id: String,
    val myself: Participant,
    val messages: List<Message> = emptyList(),
)

@Serializable
data class Participant(val id: String, val userId: String)

@Serializable
data class Message(
    val id: String,
    val authorId: String,
    val authorType: AuthorType,
    val text: String = "",
) {
    fun isAuthoredBy(participant: Participant): Boolean = authorId == participant.userId
}

@Serializable
enum class AuthorType { USER, BOT, AGENT }
