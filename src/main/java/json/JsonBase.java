/*
 * Abstract root type whose kotlinx serialization goes through JsonBaseSerializer.
 */
package json;

import kotlinx.serialization.Serializable;

@Serializable(with = JsonBaseSerializer.class)
public abstract class JsonBase {

    public static final JsonBaseCompanion Companion = new JsonBaseCompanion();

}
