/*
 * Wraps a label state for the view's render update function.
 */
package zendesk.ui.android.conversation.messagelabel

internal class MessageLabelRendering(
    val state: MessageLabelState = MessageLabelState()
)
