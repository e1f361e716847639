/*
 * Returns the shared JsonBaseSerializer instance for the JsonBase hierarchy.
 */
package json;

import kotlinx.serialization.KSerializer;

public final class JsonBaseCompanion {
    public final KSerializer serializer() {
        return JsonBaseSerializer.INSTANCE;
    }
}
