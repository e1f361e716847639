package zendesk.analyticskit.android.internal.model

import kotlinx.serialization.Serializable

/** The shared fields of every value, then the optional fields that only some value types carry. */
@Serializable
internal data class ValueDto(
    val type: String,
    val chatOperatingSystemVersion: String,
    val chatChannelType: String,
    val multiconvoEnabled: Boolean,
    val canUserCreateMoreConversations: Boolean,
    val canUserSeeConversationList: Boolean,
    val chatDeviceType: String,
    val chatUserType: String,
    val chatSource: String,
    val exitAction: String? = null,
    val articleSender: String? = null,
    val launchType: String? = null,
    val screenSize: String? = null,
    val elementChanged: String? = null,
)
