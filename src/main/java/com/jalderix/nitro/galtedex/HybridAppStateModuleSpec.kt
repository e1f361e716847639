/*
 * Abstract base for the app state module. It binds to native like its sibling specs: HybridData
 * comes from initHybrid, is passed to HybridObject, and is refreshed in updateNative.
 */
package com.jalderix.nitro.galtedex

import androidx.annotation.Keep
import com.facebook.jni.HybridData
import com.facebook.proguard.annotations.DoNotStrip
import com.jalderix.nitro.core.HybridObject

/**
 * Spec for the app state module.
 */
@DoNotStrip
@Keep
abstract class HybridAppStateModuleSpec: HybridObject() {
  @DoNotStrip
  private var mHybridData: HybridData = initHybrid()

  init {
    super.updateNative(mHybridData)
  }

  override fun updateNative(hybridData: HybridData) {
    mHybridData = hybridData
    super.updateNative(hybridData)
  }

  override fun toString(): String {
    return "[HybridObject AppStateModule]"
  }

  // Methods
  @DoNotStrip
  @Keep
  abstract fun getCurrentState(): AppStateStatus

  /**
   * Native entry point. The argument is handed straight to addListener, so
   * Func_void_AppStateStatus must be usable as (AppStateStatus) -> Unit.
   */
  @DoNotStrip
  @Keep
  private fun addListener_cxx(listener: Func_void_AppStateStatus): Double {
    return addListener(listener)
  }

  @DoNotStrip
  @Keep
  abstract fun addListener(listener: (AppStateStatus) -> Unit): Double

  @DoNotStrip
  @Keep
  abstract fun removeListener(listenerId: Double): Unit

  private external fun initHybrid(): HybridData

  companion object {
    protected const val TAG = "HybridAppStateModuleSpec"
  }
}
