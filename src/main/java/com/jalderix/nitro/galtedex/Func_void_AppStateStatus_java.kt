/*
 * Wraps a Kotlin lambda as an AppStateStatus callback. invoke passes the state straight through,
 * and annotations keep it from shrinking.
 */
package com.jalderix.nitro.galtedex

import androidx.annotation.Keep
import com.facebook.proguard.annotations.DoNotStrip

@Keep
class Func_void_AppStateStatus_java(private val function: (AppStateStatus) -> Unit): Func_void_AppStateStatus {
  @DoNotStrip
  @Keep
  override operator fun invoke(state: AppStateStatus) {
    return function(state)
  }
}
