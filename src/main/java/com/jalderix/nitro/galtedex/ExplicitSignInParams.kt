/*
 * Carries sign-in parameters: hostedDomain and nonce may be null, while webClientId is required.
 * The private static fromCpp builds an instance from the same three arguments.
 */
package com.jalderix.nitro.galtedex

import androidx.annotation.Keep
import com.facebook.proguard.annotations.DoNotStrip

data class ExplicitSignInParams(
  @get:DoNotStrip
  @Keep
  val hostedDomain: String?,
  @get:DoNotStrip
  @Keep
  val nonce: String?,
  @get:DoNotStrip
  @Keep
  val webClientId: String
) {
  @DoNotStrip
  @Keep
  private companion object {
    @JvmStatic
    @DoNotStrip
    @Keep
    private fun fromCpp(
    hostedDomain: String?,
    nonce: String?,
    webClientId: String): ExplicitSignInParams {
      return ExplicitSignInParams(hostedDomain, nonce, webClientId)
    }
  }
}
