/*
 * Converts deserialized analytics DTOs into domain models, going from the event to its user action
 * and then to its value. The value's valueType string selects which AnalyticsValueType variant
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
 * Article value without a senderType yields ArticleValueType("").
 */
private fun ValueDto.mapValueData(): AnalyticsValueType = when (valueType) {
    "Default" -> {
        AnalyticsValueType.DefaultValueType
    }
    "Article" -> {
        AnalyticsValueType.ArticleValueType(senderType ?: "")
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
            size ?: ""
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
    acceptLanguage = acceptLanguage,
    userAction = userAction.toDomain(),
)

private fun UserActionDto.toDomain() = UserAction(
    category = category,
    action = action,
    label = label,
    value = value.toDomain(),
)

/**
 * Renames several fields, such as device to deviceType and source to sourceAction, and derives
 * valueData from valueType.
 */
private fun ValueDto.toDomain() = Value(
    operatingSystemVersion = operatingSystemVersion,
    channelName = channelName,
    multiConvoEnabled = multiConvoEnabled,
    canCreateMoreConvos = canUserCreateMoreConversations,
    canSeeConvoList = canUserSeeConversationList,
    deviceType = device,
    userType = userType,
    sourceAction = source,
    valueData = mapValueData()
)
