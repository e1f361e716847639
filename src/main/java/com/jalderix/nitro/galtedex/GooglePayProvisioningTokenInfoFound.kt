/*
 * Holds the result of a token lookup that found a match: the flag, the id and a numeric status,
 * built through the private static fromCpp factory.
 */
package com.jalderix.nitro.galtedex

import androidx.annotation.Keep
import com.facebook.proguard.annotations.DoNotStrip

@DoNotStrip
@Keep
data class GooglePayProvisioningTokenInfoFound
@DoNotStrip
@Keep
constructor(
  val found: Boolean,
  val id: String,
  val status: Double
) {
  @DoNotStrip
  @Keep
  companion object {
    @JvmStatic
    private inline fun fromCpp(
        found: Boolean,
        id: String,
        status: Double): GooglePayProvisioningTokenInfoFound {
      return GooglePayProvisioningTokenInfoFound(found, id, status)
    }
  }
}
