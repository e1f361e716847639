/*
 * Maps the public AnalyticsEvent model onto the internal DTO types by walking the event, then its
 * UserAction, then its Value. AnalyticsEvent.toDto is the only non-private entry point; it copies
 * scalars unchanged and hands nested objects to the private helpers. The Value mapping branches on
 * the value type: each branch copies the same shared device, channel and conversation fields and a
 * serialized type tag, then adds the fields only that subtype carries.
 */
@file:JvmName("AnalyticsEventKt")

package zendesk.analyticskit.android.model

import zendesk.analyticskit.android.internal.model.AnalyticsEventDto
import zendesk.analyticskit.android.internal.model.UserActionDto
import zendesk.analyticskit.android.internal.model.ValueDto

/**
 * Internal, so only code in this module can build DTOs; every string is copied as is, with no
 * validation or trimming, and userAction goes through the private helper below.
 */
internal fun AnalyticsEvent.toDto(): AnalyticsEventDto {
    return AnalyticsEventDto(
        buid = buid,
        suid = suid,
        uuid = uuid,
        version = version,
        channel = channel,
        timestamp = timestamp,
        acceptLanguage = language,
        userAction = userAction.toDto()
    )
}

/**
 * Copies category, action and label unchanged and converts the nested value, so each UserAction
 * yields exactly one UserActionDto.
 */
private fun UserAction.toDto(): UserActionDto {
    return UserActionDto(
        category = category,
        action = action,
        label = label,
        value = value.toDto()
    )
}

private fun Value.toDto(): ValueDto {
    // This when is an expression with no else branch, so it must stay exhaustive: adding an
    // AnalyticsValueType subtype breaks compilation until a branch is added here.
    return when (valueType) {
        // Matched by equality rather than is, so this case is a single instance with no fields of
        // its own, and every branch-specific ValueDto field stays at its default.
        AnalyticsValueType.DefaultValueType -> {
            ValueDto(
                type = valueType.toSerializedString(),
                chatOperatingSystemVersion = operatingSystemVersion,
                chatChannelType = channelName,
                multiconvoEnabled = multiConvoEnabled,
                canUserCreateMoreConversations = canUserCreateMoreConversations,
                canUserSeeConversationList = canUserSeeConversationList,
                chatDeviceType = device,
                chatUserType = userType,
                chatSource = source
            )
        }
        is AnalyticsValueType.MessagingScreenValueType -> {
            // valueType is smart cast here, which is what makes exitAction readable; only this
            // branch sets exitAction.
            ValueDto(
                type = valueType.toSerializedString(),
                chatOperatingSystemVersion = operatingSystemVersion,
                chatChannelType = channelName,
                multiconvoEnabled = multiConvoEnabled,
                canUserCreateMoreConversations = canUserCreateMoreConversations,
                canUserSeeConversationList = canUserSeeConversationList,
                chatDeviceType = device,
                chatUserType = userType,
                exitAction = valueType.exitAction,
                chatSource = source
            )
        }

        is AnalyticsValueType.ArticleValueType -> {
            // Adds the article sender from the smart-cast subtype on top of the shared fields.
            ValueDto(
                type = valueType.toSerializedString(),
                chatOperatingSystemVersion = operatingSystemVersion,
                chatChannelType = channelName,
                multiconvoEnabled = multiConvoEnabled,
                canUserCreateMoreConversations = canUserCreateMoreConversations,
                canUserSeeConversationList = canUserSeeConversationList,
                chatDeviceType = device,
                chatUserType = userType,
                chatSource = source,
                articleSender = valueType.senderType
            )
        }

        is AnalyticsValueType.ConversationExtensionValueType -> {
            // Carries two subtype fields, launchType and size; size is renamed to screenSize in
            // the DTO.
            ValueDto(
                type = valueType.toSerializedString(),
                chatOperatingSystemVersion = operatingSystemVersion,
                chatChannelType = channelName,
                multiconvoEnabled = multiConvoEnabled,
                canUserCreateMoreConversations = canUserCreateMoreConversations,
                canUserSeeConversationList = canUserSeeConversationList,
                chatDeviceType = device,
                chatUserType = userType,
                chatSource = source,
                launchType = valueType.launchType,
                screenSize = valueType.size
            )
        }

        is AnalyticsValueType.CustomizedAPIValueType -> {
            // Sets elementChanged from the subtype, while the other branch-specific fields stay at
            // their defaults.
            ValueDto(
                type = valueType.toSerializedString(),
                chatOperatingSystemVersion = operatingSystemVersion,
                chatChannelType = channelName,
                multiconvoEnabled = multiConvoEnabled,
                canUserCreateMoreConversations = canUserCreateMoreConversations,
                canUserSeeConversationList = canUserSeeConversationList,
                chatDeviceType = device,
                chatUserType = userType,
                chatSource = source,
                elementChanged = valueType.elementChanged
            )
        }
    }
}
