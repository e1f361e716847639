package zendesk.conversationkit.android

/**
 * The outcome of a conversation kit operation.
 */
sealed class ConversationKitResult<out T> {
    data class Success<out T>(val value: T) : ConversationKitResult<T>()

    data class Failure(val cause: Throwable) : ConversationKitResult<Nothing>()
}
