/*
 * Holds a user's postal address and phone number as eight plain strings, built through the private
 * static fromCpp factory that mirrors the constructor.
 */
package com.jalderix.nitro.galtedex

import androidx.annotation.Keep
import com.facebook.proguard.annotations.DoNotStrip

@DoNotStrip
@Keep
data class GooglePayProvisioningUserAddress
@DoNotStrip
@Keep
constructor(
  val address1: String,
  val address2: String,
  val administrativeArea: String,
  val countryCode: String,
  val locality: String,
  val name: String,
  val phoneNumber: String,
  val postalCode: String
) {
  @DoNotStrip
  @Keep
  companion object {
    @JvmStatic
    private inline fun fromCpp(
        address1: String,
        address2: String,
        administrativeArea: String,
        countryCode: String,
        locality: String,
        name: String,
        phoneNumber: String,
        postalCode: String): GooglePayProvisioningUserAddress {
      // The arguments are passed by position, so fromCpp's parameter order must match the
      // constructor's, or fields would swap silently.
      return GooglePayProvisioningUserAddress(address1, address2, administrativeArea, countryCode, locality, name, phoneNumber, postalCode)
    }
  }
}
