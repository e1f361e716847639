/*
 * Refreshes a conversation from the server and reports the change as events and a result effect.
 * It reads the persisted conversation's server type before refreshing, compares it with the
 * refreshed one, and dispatches UserServedByAgent when a bot conversation moved to an agent,
 * followed in every successful case by ConversationUpdated. Failures other than cancellation are
 * logged and returned as a failure result.
 */
package zendesk.conversationkit.android.internal.usecases

import java.util.concurrent.CancellationException
import zendesk.conversationkit.android.ConversationKitEvent
import zendesk.conversationkit.android.ConversationKitResult
import zendesk.conversationkit.android.internal.Action
import zendesk.conversationkit.android.internal.ConversationKitEventDispatcher
import zendesk.conversationkit.android.internal.Effect
import zendesk.conversationkit.android.internal.extension.ServerType
import zendesk.conversationkit.android.internal.extension.serverType
import zendesk.conversationkit.android.internal.user.AuthenticationErrorHandler
import zendesk.conversationkit.android.internal.user.data.UserActionProcessorRepository
import zendesk.logger.Logger

internal class RefreshConversationUseCase(
    private val userActionProcessorRepository: UserActionProcessorRepository,
    private val authenticationErrorHandler: AuthenticationErrorHandler,
    private val eventDispatcher: ConversationKitEventDispatcher
) : ConversationKitUseCase<Action.RefreshConversation, Effect> {

    /**
     * True only for a bot-to-agent handoff; agent-to-agent, bot-to-bot or agent-to-bot refreshes
     * return false.
     */
    private fun wasServedByAgent(currentServer: ServerType, newServer: ServerType) =
        currentServer == ServerType.BOT && newServer == ServerType.AGENT

    override suspend fun execute(action: Action.RefreshConversation): Effect {
        return try {
            authenticationErrorHandler.executeWithAuthErrorHandling {
                // Read before refreshConversation so the comparison uses the state held before
                // this refresh.
                val currentServer =
                    userActionProcessorRepository.getPersistedConversation(action.conversationId).serverType()
                val newConversation =
                    userActionProcessorRepository.refreshConversation(action.conversationId)
                val newServer = newConversation.serverType()

                val userServedByAgent = wasServedByAgent(currentServer, newServer)
                // Last message not authored by the current user
                val lastUserMessage =
                    newConversation.messages.findLast { !it.isAuthoredBy(newConversation.myself) }

                val events = mutableListOf<ConversationKitEvent>()

                // The handoff event needs a message from someone other than the user; without one
                // it is skipped, but ConversationUpdated is still sent.
                if (userServedByAgent && lastUserMessage != null) {
                    events.add(ConversationKitEvent.UserServedByAgent(lastUserMessage, newConversation.id))
                }
                events.add(ConversationKitEvent.ConversationUpdated(newConversation))

                eventDispatcher.dispatchEvents(events)
                Effect.MigrationEffect(ConversationKitResult.Success(newConversation))
            }
        } catch (exception: Exception) {
            // Cancellation is rethrown so coroutine cancellation is not turned into a failure
            // result.
            if (exception is CancellationException) throw exception
            Logger.e(LOG_TAG, "Failed to refresh conversation.", exception)
            Effect.MigrationEffect(ConversationKitResult.Failure(exception))
        }
    }

    companion object {
        private const val LOG_TAG = "RefreshConversationUseCase"
    }
}
