/*
 * Data that is rendered: the message text and a packed color int. By default the text is empty and
 * the color is 0.
 */
package zendesk.ui.android.conversation.activitymessage

import androidx.annotation.ColorInt

public data class ActivityMessageState(
    /**
     * Text of the notice message.
     */
    internal val text: String = "",
    @ColorInt internal val textColor: Int = 0,
)
