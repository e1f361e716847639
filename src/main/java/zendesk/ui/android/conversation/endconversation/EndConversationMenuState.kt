/*
 * Groups optional color integers for the end-conversation menu, where each one defaults to null,
 * meaning no color is supplied.
 */
package zendesk.ui.android.conversation.endconversation

import androidx.annotation.ColorInt

internal data class EndConversationMenuState(
	@ColorInt internal val textColor: Int? = null,
	@ColorInt internal val closeButtonColor: Int? = null,
	@ColorInt internal val backgroundColor: Int? = null,
	@ColorInt internal val buttonTextColor: Int? = null,
	@ColorInt internal val buttonBackgroundColor: Int? = null,
)
