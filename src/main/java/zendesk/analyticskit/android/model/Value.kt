/*
 * The fields every analytics value carries: its kind, which decides what extra fields go out, plus
 * shared device, channel, permission and source details.
 */
package zendesk.analyticskit.android.model

import kotlinx.serialization.Serializable

@Serializable
data class Value(
    val valueType: AnalyticsValueType,
    val operatingSystemVersion: String,
    val channelName: String,
    val multiConvoEnabled: Boolean,
    val canUserCreateMoreConversations: Boolean,
    val canUserSeeConversationList: Boolean,
    val device: String,
    val userType: String,
    val source: String
)
