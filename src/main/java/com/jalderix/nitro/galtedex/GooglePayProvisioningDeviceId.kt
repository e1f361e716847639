/*
 * Pairs an active wallet id with a stable hardware id, both non-null Strings, built either
 * directly or through the private static fromCpp.
 */
package com.jalderix.nitro.galtedex

import androidx.annotation.Keep
import com.facebook.proguard.annotations.DoNotStrip

data class GooglePayProvisioningDeviceId(
  @get:DoNotStrip
  @Keep
  val activeWalletId: String,
  @get:DoNotStrip
  @Keep
  val stableHardwareId: String
) {
  @DoNotStrip
  @Keep
  private companion object {
    /**
     * Both parameters are Strings, so swapped arguments would compile but mix up the two ids.
     */
    @JvmStatic
    @DoNotStrip
    @Keep
    private fun fromCpp(activeWalletId: String, stableHardwareId: String): GooglePayProvisioningDeviceId {
      return GooglePayProvisioningDeviceId(activeWalletId, stableHardwareId)
    }
  }
}
