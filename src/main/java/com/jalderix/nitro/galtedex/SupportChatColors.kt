/*
 * Holds the fifteen color values of a support chat theme, each as a Double; C++ builds instances
 * through the private fromCpp factory, which passes every argument to the constructor in the same
 * order.
 */
package com.jalderix.nitro.galtedex

import androidx.annotation.Keep
import com.facebook.proguard.annotations.DoNotStrip

data class SupportChatColors
/**
 * These annotations keep the constructor from being removed or renamed by code shrinking, so it
 * stays reachable by name.
 */
@DoNotStrip
@Keep
constructor(
  val action: Double,
  val background: Double,
  val businessMessage: Double,
  val error: Double,
  val message: Double,
  val notify: Double,
  val onAction: Double,
  val onBackground: Double,
  val onBusinessMessage: Double,
  val onError: Double,
  val onMessage: Double,
  val onNotify: Double,
  val onPrimary: Double,
  val onSecondaryAction: Double,
  val primary: Double
) {
  companion object {
    /**
     * Creates a `SupportChatColors` on behalf of C++.
     */
    @JvmStatic
    @DoNotStrip
    @Keep
    private fun fromCpp(
      action: Double,
      background: Double,
      businessMessage: Double,
      error: Double,
      message: Double,
      notify: Double,
      onAction: Double,
      onBackground: Double,
      onBusinessMessage: Double,
      onError: Double,
      onMessage: Double,
      onNotify: Double,
      onPrimary: Double,
      onSecondaryAction: Double,
      primary: Double
    ): SupportChatColors {
      // Argument order must match the constructor; all are Double, so a swap would compile yet mix
      // up colors.
      return SupportChatColors(action, background, businessMessage, error, message, notify, onAction, onBackground, onBusinessMessage, onError, onMessage, onNotify, onPrimary, onSecondaryAction, primary)
    }
  }
}
