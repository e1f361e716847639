/*
 * Checks that attachment rules decode from the multi_attachments key and that the key is required.
 */
package zendesk.android.settings.internal.model

import kotlinx.serialization.SerializationException
import kotlinx.serialization.json.Json
import org.junit.Assert.assertTrue
import org.junit.Test

class AttachmentsRulesDtoTest {
    @Test
    fun decodesTheSnakeCaseKey() {
        assertTrue(Json.decodeFromString<AttachmentsRulesDto>("""{"multi_attachments": true}""").multiAttachments)
    }

    /**
     * An empty object must throw rather than fall back to a value.
     */
    @Test(expected = SerializationException::class)
    fun aMissingKeyFails() {
        Json.decodeFromString<AttachmentsRulesDto>("{}")
    }
}
