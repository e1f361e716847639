package zendesk.ui.android.conversation.avatar

/**
 * The shape an avatar is cut to.
 */
enum class AvatarMask { CIRCLE, ROUNDED_CORNERS }
