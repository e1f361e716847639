/*
 * The serializers that the json element classes name in their @Serializable annotations and return
 * from their companions. Each one encodes and decodes through kotlinx-serialization-json.
 */
package json

import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.JsonNull as JsonNullLiteral

/** The bare null literal; anything else fails to decode. */
object JsonNullSerializer : KSerializer<JsonNull> {
    override val descriptor = JsonNullLiteral.serializer().descriptor

    override fun serialize(encoder: Encoder, value: JsonNull) =
        JsonNullLiteral.serializer().serialize(encoder, JsonNullLiteral)

    override fun deserialize(decoder: Decoder): JsonNull {
        JsonNullLiteral.serializer().deserialize(decoder)
        return JsonNull.INSTANCE
    }
}

/**
 * A primitive: a string when isPrimitive() says so, else the literal that toJsonString() holds.
 * JsonNull is the only primitive with a class here, so only null decodes.
 */
object JsonElementSerializer : KSerializer<JsonElement> {
    override val descriptor = JsonPrimitive.serializer().descriptor

    override fun serialize(encoder: Encoder, value: JsonElement) {
        val primitive = if (value.isPrimitive()) {
            JsonPrimitive(value.toJsonString())
        } else {
            Json.parseToJsonElement(value.toJsonString()).jsonPrimitive
        }
        encoder.encodeSerializableValue(JsonPrimitive.serializer(), primitive)
    }

    override fun deserialize(decoder: Decoder): JsonElement {
        val primitive = decoder.decodeSerializableValue(JsonPrimitive.serializer())
        if (primitive is JsonNullLiteral) return JsonNull.INSTANCE
        throw SerializationException("No json.JsonElement class holds the primitive $primitive")
    }
}

/** Any element of the model; every JsonBase here is a JsonElement. */
object JsonBaseSerializer : KSerializer<JsonBase> {
    override val descriptor = JsonElementSerializer.descriptor

    override fun serialize(encoder: Encoder, value: JsonBase) = when (value) {
        is JsonElement -> JsonElementSerializer.serialize(encoder, value)
        else -> throw SerializationException("Unknown json.JsonBase ${value.javaClass.name}")
    }

    override fun deserialize(decoder: Decoder): JsonBase = JsonElementSerializer.deserialize(decoder)
}

object JsonObjectSerializer : KSerializer<JsonObject> by JsonObject.serializer()

object JsonArraySerializer : KSerializer<JsonArray> by JsonArray.serializer()
