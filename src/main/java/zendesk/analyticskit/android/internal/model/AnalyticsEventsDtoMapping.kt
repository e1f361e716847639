/*
 * Converts deserialized analytics DTOs into domain models, going from the event to its user action
 * and then to its value. The value's type string selects which AnalyticsValueType variant
 * carries the type-specific field.
 */
@file:JvmName("AnalyticsEventsDtoKt")

package zendesk.analyticskit.android.internal.model

import zendesk.analyticskit.android.model.AnalyticsEvent
import zendesk.analyticskit.android.model.AnalyticsValueType
import zendesk.analyticskit.android.model.UserAction
import zendesk.analyticskit.android.model.Value

/**
 * Matching is exact and case-sensitive. A missing optional field becomes an empty string, so an
 * Article value without an articleSender yields ArticleValueType("").
 */
private fun ValueDto.mapValueData(): AnalyticsValueType = when (type) {
    "Default" -> {
        AnalyticsValueType.DefaultValueType
    }
    "Article" -> {
        AnalyticsValueType.ArticleValueType(articleSender ?: "")
    }
    "CustomizationAPI" -> {
        AnalyticsValueType.CustomizedAPIValueType(elementChanged ?: "")
    }
    "ShowMessaging" -> {
        AnalyticsValueType.MessagingScreenValueType(exitAction ?: "")
    }
    "ConversationExtension" -> {
        AnalyticsValueType.ConversationExtensionValueType(
            launchType ?: "",
            screenSize ?: ""
        )
    }
    else -> {
        // An unrecognised type, such as "default" in lower case, falls back to the default variant
        // instead of failing.
        AnalyticsValueType.DefaultValueType
    }
}

internal fun AnalyticsEventDto.toDomain() = AnalyticsEvent(
    buid = buid,
    suid = suid,
    uuid = uuid,
    version = version,
    channel = channel,
    timestamp = timestamp,
    language = acceptLanguage,
    userAction = userAction.toDomain(),
)

private fun UserActionDto.toDomain() = UserAction(
    category = category,
    action = action,
    label = label,
    value = value.toDomain(),
)

/**
 * Renames several fields, such as chatDeviceType to device and chatSource to source, and derives
 * valueType from the type tag.
 */
private fun ValueDto.toDomain() = Value(
    operatingSystemVersion = chatOperatingSystemVersion,
    channelName = chatChannelType,
    multiConvoEnabled = multiconvoEnabled,
    canUserCreateMoreConversations = canUserCreateMoreConversations,
    canUserSeeConversationList = canUserSeeConversationList,
    device = chatDeviceType,
    userType = chatUserType,
    source = chatSource,
    valueType = mapValueData()
)
