/*
 * Checks the kotlinx.serialization serializers of a small JSON type hierarchy: JsonNull maps to
 * the literal null through its own serializer and through JsonBase's, JsonElement refuses any
 * other literal, and the object and array companion serializers round-trip text unchanged.
 */
package json

import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.json.Json
import kotlinx.serialization.serializer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test

/**
 * The base and companion serializers come back with broader types, hence the unchecked casts.
 */
@Suppress("UNCHECKED_CAST")
class JsonSerializersTest {
    @Test
    fun jsonNullEncodesAndDecodesThroughItsAnnotatedSerializers() {
        assertEquals("null", Json.encodeToString(serializer<JsonNull>(), JsonNull.INSTANCE))
        assertSame(JsonNull.INSTANCE, Json.decodeFromString(serializer<JsonNull>(), "null"))
        val base = JsonBase.Companion.serializer() as KSerializer<JsonBase>
        assertEquals("null", Json.encodeToString(base, JsonNull.INSTANCE))
        assertSame(JsonNull.INSTANCE, Json.decodeFromString(base, "null"))
    }

    @Test(expected = SerializationException::class)
    fun aLiteralOtherThanNullIsRefused() {
        // The number 1 is a literal but not null, so decoding throws.
        Json.decodeFromString(JsonElement.Companion.serializer(), "1")
    }

    @Test
    fun objectsAndArraysRoundTrip() {
        val objects = JsonObjectCompanion().serializer() as KSerializer<Any>
        val arrays = JsonArrayCompanion().serializer() as KSerializer<Any>
        val text = """{"a":[null,"b",1]}"""
        // The round trip keeps key order and the nulls, strings and numbers inside a nested array.
        assertEquals(text, Json.encodeToString(objects, Json.decodeFromString(objects, text)))
        assertEquals("[true]", Json.encodeToString(arrays, Json.decodeFromString(arrays, "[true]")))
    }
}
