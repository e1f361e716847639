/*
 * Contravariant in the action and covariant in the effect, a use case suspends while turning one
 * action into its effect.
 */
package zendesk.conversationkit.android.internal.usecases

import zendesk.conversationkit.android.internal.Action
import zendesk.conversationkit.android.internal.Effect

internal interface ConversationKitUseCase<in A : Action, out E : Effect> {
    suspend fun execute(action: A): E
}
