/*
 * Holds the inputs for creating a provisioning token: three required Strings and a nested user
 * address. The private static fromCpp builds one from arguments in declaration order.
 */
package com.jalderix.nitro.galtedex

import androidx.annotation.Keep
import com.facebook.proguard.annotations.DoNotStrip

data class GooglePayProvisioningTokenCreateParams(
  @get:DoNotStrip
  @Keep
  val displayName: String,
  @get:DoNotStrip
  @Keep
  val lastDigits: String,
  @get:DoNotStrip
  @Keep
  val opaquePaymentCard: String,
  @get:DoNotStrip
  @Keep
  val userAddress: GooglePayProvisioningUserAddress
) {
  @DoNotStrip
  @Keep
  private companion object {
    @JvmStatic
    @DoNotStrip
    @Keep
    private fun fromCpp(
    displayName: String,
    lastDigits: String,
    opaquePaymentCard: String,
    userAddress: GooglePayProvisioningUserAddress): GooglePayProvisioningTokenCreateParams {
      return GooglePayProvisioningTokenCreateParams(displayName, lastDigits, opaquePaymentCard, userAddress)
    }
  }
}
