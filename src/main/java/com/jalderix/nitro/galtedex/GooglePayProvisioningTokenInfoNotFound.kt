/*
 * Holds a lookup result that carries only the found flag; the private static fromCpp factory
 * passes it straight to the constructor.
 */
package com.jalderix.nitro.galtedex

import androidx.annotation.Keep
import com.facebook.proguard.annotations.DoNotStrip

@DoNotStrip
@Keep
data class GooglePayProvisioningTokenInfoNotFound
@DoNotStrip
@Keep
constructor(
  val found: Boolean) {
  @DoNotStrip
  @Keep
  companion object {
    @JvmStatic
    private inline fun fromCpp(found: Boolean): GooglePayProvisioningTokenInfoNotFound {
      return GooglePayProvisioningTokenInfoNotFound(found)
    }
  }
}
