/*
 * Declares the security module's three calls and binds each instance to native state created by
 * initHybrid when constructed.
 */
package com.jalderix.nitro.galtedex

import androidx.annotation.Keep
import com.facebook.jni.HybridData
import com.facebook.proguard.annotations.DoNotStrip
import com.jalderix.nitro.core.HybridObject
import com.jalderix.nitro.core.Promise

/**
 * An Hybrid C++ / Kotlin class
 */
@DoNotStrip
abstract class HybridSecurityModuleSpec : HybridObject() {
  companion object {
    protected const val TAG = "HybridSecurityModuleSpec"
  }

  private var mHybridData: HybridData = initHybrid()

  init {
    super.updateNative(mHybridData)
  }

  /**
   * Stores the new handle before the parent sees it, keeping both in step.
   */
  override fun updateNative(hybridData: HybridData) {
    mHybridData = hybridData
    super.updateNative(hybridData)
  }

  override fun toString(): String {
    return "[HybridObject SecurityModule]"
  }

  @DoNotStrip
  @Keep
  private external fun initHybrid(): HybridData

  // Methods
  @DoNotStrip
  @Keep
  abstract fun androidIsEmulator(): Promise<Boolean>

  /**
   * Synchronous with no result, unlike the two promise calls around it.
   */
  @DoNotStrip
  @Keep
  abstract fun iosExitApp(): Unit

  @DoNotStrip
  @Keep
  abstract fun isRooted(): Promise<Boolean>
}
