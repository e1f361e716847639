/*
 * Either None, or a MigrationEffect carrying a ConversationKitResult of any value type.
 */
package zendesk.conversationkit.android.internal

import zendesk.conversationkit.android.ConversationKitResult

/**
 * What handling an [Action] produced.
 */
internal sealed class Effect {
    object None : Effect()

    data class MigrationEffect(val result: ConversationKitResult<*>) : Effect()
}
