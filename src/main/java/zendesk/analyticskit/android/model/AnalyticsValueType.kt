/*
 * A sealed set of value kinds: one field-less object and four data classes whose fields are all
 * strings that the DTO mapping copies into the payload. toSerializedString gives the fixed tag
 * each kind is sent under; its when has no else branch, so a new subtype won't compile until it
 * gets a tag.
 */
package zendesk.analyticskit.android.model

import kotlinx.serialization.Serializable

/** The kind of an analytics value, carried on the wire as its tag string. */
@Serializable
sealed class AnalyticsValueType {
    @Serializable
    data object DefaultValueType : AnalyticsValueType()

    @Serializable
    data class MessagingScreenValueType(val exitAction: String) : AnalyticsValueType()

    @Serializable
    data class ArticleValueType(val senderType: String) : AnalyticsValueType()

    @Serializable
    data class ConversationExtensionValueType(val launchType: String, val size: String) : AnalyticsValueType()

    @Serializable
    data class CustomizedAPIValueType(val elementChanged: String) : AnalyticsValueType()

    fun toSerializedString(): String = when (this) {
        DefaultValueType -> "Default"
        is MessagingScreenValueType -> "ShowMessaging"
        is ArticleValueType -> "Article"
        is ConversationExtensionValueType -> "ConversationExtension"
        is CustomizedAPIValueType -> "CustomizationAPI"
    }
}
