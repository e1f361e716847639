/*
 * Typed wrappers around the deprecated Intent extra getters, returning null when the key is
 * missing.
 */
package zendesk.talk.android.internal.utils

import android.content.Intent
import android.os.Parcelable
import java.io.Serializable

@Suppress("DEPRECATION")
internal inline fun <reified T : Parcelable> Intent.parcelable(key: String): T? {
    return getParcelableExtra(key)
}

@Suppress("DEPRECATION")
internal inline fun <reified T : Serializable> Intent.serializable(key: String): T? {
    // If the extra holds a value of another type, the reified cast throws.
    return getSerializableExtra(key) as T?
}
