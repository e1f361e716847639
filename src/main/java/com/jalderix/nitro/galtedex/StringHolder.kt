/*
 * Wraps one string for passing across the bridge. Native code builds it through the static
 * fromCpp.
 */
package com.jalderix.nitro.galtedex

import androidx.annotation.Keep
import com.facebook.proguard.annotations.DoNotStrip

@DoNotStrip
@Keep
data class StringHolder
@DoNotStrip
@Keep
constructor(
  val value: String
) {
  companion object {
    @JvmStatic
    @DoNotStrip
    @Keep
    @Suppress("unused")
    private fun fromCpp(value: String): StringHolder {
      return StringHolder(value)
    }
  }
}
