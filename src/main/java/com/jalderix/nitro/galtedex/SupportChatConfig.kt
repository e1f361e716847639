/*
 * Bundles a channel key, a theme type string and separate dark and light SupportChatColors sets
 * into one config, which C++ creates through fromCpp.
 */
package com.jalderix.nitro.galtedex

import androidx.annotation.Keep
import com.facebook.proguard.annotations.DoNotStrip

data class SupportChatConfig
@DoNotStrip
@Keep
constructor(
  val channelKey: String,
  val colorsDark: SupportChatColors,
  val colorsLight: SupportChatColors,
  val themeType: String
) {
  companion object {
    /**
     * Creates a `SupportChatConfig` on behalf of C++.
     */
    @JvmStatic
    @DoNotStrip
    @Keep
    private fun fromCpp(
      channelKey: String,
      colorsDark: SupportChatColors,
      colorsLight: SupportChatColors,
      themeType: String
    ): SupportChatConfig {
      // channelKey and themeType are both String, so swapping them would still compile.
      return SupportChatConfig(channelKey, colorsDark, colorsLight, themeType)
    }
  }
}
