// Stand-in for the conversation kit's errors (zendesk.conversationkit.android.ConversationKitError):
// the one that a logout without a signed-in user gives.
package zendesk.conversationkit.android

sealed class ConversationKitError(message: String) : Throwable(message) {
    class IncorrectAccessLevelForAction : ConversationKitError("The action needs a signed-in user")
}
