/*
 * Returns the shared JsonArraySerializer instance so callers need not name it.
 */
package json;

import kotlinx.serialization.KSerializer;

public final class JsonArrayCompanion {
    public final KSerializer serializer() {
        return JsonArraySerializer.INSTANCE;
    }
}
