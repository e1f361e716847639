/*
 * Holds label text and packed color; a color of 0 means use the default.
 */
package zendesk.ui.android.conversation.messagelabel

internal data class MessageLabelState(
    val labelText: String? = "",
    val labelColor: Int = 0
)
