package zendesk.ui.android.conversation.carousel

/**
 * Represents the UI state for a single button within a card action group.
 */
internal data class CarouselButtonState(
    val text: String,
    val isEnabled: Boolean,
    val onClick: () -> Unit,
    val isLoading: Boolean = false,
)
