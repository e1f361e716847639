/*
 * Holds one Double option, autoHideMs. Instances come from the constructor or from the private
 * static fromCpp factory, which annotations keep from being stripped.
 */
package com.jalderix.nitro.galtedex

import androidx.annotation.Keep
import com.facebook.proguard.annotations.DoNotStrip

data class AppSplashShowOptions(
  @get:DoNotStrip
  @Keep
  val autoHideMs: Double
) {
  @DoNotStrip
  @Keep
  private companion object {
    @JvmStatic
    @DoNotStrip
    @Keep
    private fun fromCpp(autoHideMs: Double): AppSplashShowOptions {
      return AppSplashShowOptions(autoHideMs)
    }
  }
}
