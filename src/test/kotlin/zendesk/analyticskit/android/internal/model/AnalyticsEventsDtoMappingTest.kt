package zendesk.analyticskit.android.internal.model

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import org.junit.Assert.assertEquals
import org.junit.Test
import zendesk.analyticskit.android.model.AnalyticsEvent
import zendesk.analyticskit.android.model.AnalyticsValueType
import zendesk.analyticskit.android.model.UserAction
import zendesk.analyticskit.android.model.Value
import zendesk.analyticskit.android.model.toDto

class AnalyticsEventsDtoMappingTest {
    /**
     * Every field except the value kind is fixed, so two events built from the same kind compare
     * equal after a round trip.
     */
    private fun event(type: AnalyticsValueType) = AnalyticsEvent(
        "b", "s", "u", "1.0", "android", "2026-12-18T10:00:00Z", "en",
        UserAction("messaging", "open", "label",
            Value(type, "15", "native", true, false, true, "phone", "anonymous", "push")),
    )

    @Test
    fun everyKindMapsToItsTaggedJsonAndBack() {
        val kinds = listOf(
            AnalyticsValueType.DefaultValueType,
            AnalyticsValueType.MessagingScreenValueType("back"),
            AnalyticsValueType.ArticleValueType("bot"),
            AnalyticsValueType.ConversationExtensionValueType("inline", "full"),
            AnalyticsValueType.CustomizedAPIValueType("colour"),
        )
        val text = Json.encodeToString(AnalyticsEventsDto(kinds.map { event(it).toDto() }))
        val events = Json.parseToJsonElement(text).jsonObject["events"]!!.jsonArray
        // Index 2 is the article kind in the list above, and its language field is written under
        // the snake case key.
        assertEquals("en", events[2].jsonObject["accept_language"]!!.jsonPrimitive.content)
        val article = events[2].jsonObject["userAction"]!!.jsonObject["value"]!!.jsonObject
        assertEquals("Article", article["type"]!!.jsonPrimitive.content)
        assertEquals("bot", article["articleSender"]!!.jsonPrimitive.content)
        // Decoding must give back an equal event for every kind, so each kind's own fields survive
        // alongside its tag.
        val decoded = Json.decodeFromString<AnalyticsEventsDto>(text).events.map { it.toDomain() }
        assertEquals(kinds.map { event(it) }, decoded)
    }

    @Test
    fun anUnknownTagMapsToTheDefaultKind() {
        val dto = event(AnalyticsValueType.ArticleValueType("bot")).toDto()
        val renamed = dto.copy(userAction = dto.userAction.copy(value = dto.userAction.value.copy(type = "default")))
        assertEquals(AnalyticsValueType.DefaultValueType, renamed.toDomain().userAction.value.valueType)
    }
}
