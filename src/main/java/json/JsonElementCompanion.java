/*
 * Returns the shared JsonElementSerializer instance for JsonElement values.
 */
package json;

import kotlinx.serialization.KSerializer;

public final class JsonElementCompanion {
    public final KSerializer serializer() {
        return JsonElementSerializer.INSTANCE;
    }
}
