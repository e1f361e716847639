/*
 * Models a token lookup result as exactly one of two cases, First holding a not-found value and
 * Second a found one. The overloaded create factories pick the case from the argument's type.
 */
package com.jalderix.nitro.galtedex

import androidx.annotation.Keep
import com.facebook.proguard.annotations.DoNotStrip

/**
 * Either a token-not-found result ([First]) or a token-found result ([Second]).
 */
sealed class GooglePayProvisioningTokenInfo {
  @DoNotStrip
  @Keep
  data class First(val value: GooglePayProvisioningTokenInfoNotFound): GooglePayProvisioningTokenInfo()
  @DoNotStrip
  @Keep
  data class Second(val value: GooglePayProvisioningTokenInfoFound): GooglePayProvisioningTokenInfo()

  /**
   * Overloads resolve at compile time, so passing a GooglePayProvisioningTokenInfoFound yields
   * Second and a NotFound value yields First.
   */
  companion object {
    @JvmStatic
    @DoNotStrip
    @Keep
    fun create(value: GooglePayProvisioningTokenInfoNotFound): GooglePayProvisioningTokenInfo = First(value)

    @JvmStatic
    @DoNotStrip
    @Keep
    fun create(value: GooglePayProvisioningTokenInfoFound): GooglePayProvisioningTokenInfo = Second(value)
  }
}
