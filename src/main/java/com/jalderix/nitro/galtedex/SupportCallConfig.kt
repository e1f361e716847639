/*
 * Immutable record of three string settings. Native code constructs it by calling the static
 * fromCpp, which the annotations keep from being stripped.
 */
package com.jalderix.nitro.galtedex

import androidx.annotation.Keep
import com.facebook.proguard.annotations.DoNotStrip

@DoNotStrip
@Keep
data class SupportCallConfig
@DoNotStrip
@Keep
constructor(
  val appId: String,
  val clientId: String,
  val zendeskUrl: String
) {
  companion object {
    @JvmStatic
    @DoNotStrip
    @Keep
    @Suppress("unused")
    private fun fromCpp(appId: String, clientId: String, zendeskUrl: String): SupportCallConfig {
      return SupportCallConfig(appId, clientId, zendeskUrl)
    }
  }
}
