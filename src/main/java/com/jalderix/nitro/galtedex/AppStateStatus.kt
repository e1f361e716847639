/*
 * Two app states, each with a fixed Int value that annotations keep from removal.
 */
package com.jalderix.nitro.galtedex

import androidx.annotation.Keep
import com.facebook.proguard.annotations.DoNotStrip

@DoNotStrip
@Keep
enum class AppStateStatus(@DoNotStrip @Keep val value: Int) {
  ACTIVE(0),
  BACKGROUND(1);

  companion object
}
