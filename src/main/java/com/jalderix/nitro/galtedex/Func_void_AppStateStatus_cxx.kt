/*
 * Native-backed AppStateStatus callback. invoke hands the state to the external invoke_cxx, and
 * mHybridData links this object to its native counterpart.
 */
package com.jalderix.nitro.galtedex

import androidx.annotation.Keep
import com.facebook.jni.HybridData
import com.facebook.proguard.annotations.DoNotStrip

@DoNotStrip
class Func_void_AppStateStatus_cxx private constructor(private val mHybridData: HybridData): Func_void_AppStateStatus {
  @DoNotStrip
  @Keep
  override operator fun invoke(state: AppStateStatus) {
    return this.invoke_cxx(state)
  }

  private external fun invoke_cxx(state: AppStateStatus): Unit
}
