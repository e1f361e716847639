package zendesk.conversationkit.android

/**
 * The errors of conversation kit operations: here, the one that a logout without a signed-in user
 * gives.
 */
sealed class ConversationKitError(message: String) : Throwable(message) {
    class IncorrectAccessLevelForAction : ConversationKitError("The action needs a signed-in user")
}
