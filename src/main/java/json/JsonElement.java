/*
 * Abstract JSON value under JsonBase: each subclass renders its own JSON text, and toString
 * returns that text, so logging and concatenation show JSON.
 */
package json;

import kotlinx.serialization.Serializable;

@Serializable(with = JsonElementSerializer.class)
public abstract class JsonElement extends JsonBase {

    public static final JsonElementCompanion Companion = new JsonElementCompanion();

    public abstract String toJsonString();

    public abstract boolean isPrimitive();

    public String toString() {
        return toJsonString();
    }

}
