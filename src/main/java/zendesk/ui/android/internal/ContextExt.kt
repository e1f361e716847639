/*
 * Lets internal code resolve a color resource id to its ARGB color int.
 */
package zendesk.ui.android.internal

import android.content.Context
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes

@ColorInt
internal fun Context.getColorCompat(@ColorRes id: Int): Int = getColor(id)
