/*
 * Returns the shared JsonObjectSerializer instance for JSON object values.
 */
package json;

import kotlinx.serialization.KSerializer;

public final class JsonObjectCompanion {
    public final KSerializer serializer() {
        return JsonObjectSerializer.INSTANCE;
    }
}
