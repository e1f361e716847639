/*
 * Singleton JSON null that renders as the literal null and reports itself as not primitive. It
 * exposes JsonNullSerializer both through the annotation and through serializer().
 */
package json;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.Serializable;

@Serializable(with = JsonNullSerializer.class)
public final class JsonNull extends JsonElement {
    public static final JsonNull INSTANCE = new JsonNull();

    public String toJsonString() {
        return "null";
    }

    public boolean isPrimitive() {
        return false;
    }

    public final KSerializer serializer() {
        return JsonNullSerializer.INSTANCE;
    }
}
