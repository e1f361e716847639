/*
 * Declares the risk module's single call and ties each instance to native state created by
 * initHybrid during construction.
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
abstract class HybridRiskModuleSpec : HybridObject() {
  companion object {
    protected const val TAG = "HybridRiskModuleSpec"
  }

  private var mHybridData: HybridData = initHybrid()

  init {
    super.updateNative(mHybridData)
  }

  /**
   * Overriding this keeps mHybridData pointing at the latest native handle the parent receives.
   */
  override fun updateNative(hybridData: HybridData) {
    mHybridData = hybridData
    super.updateNative(hybridData)
  }

  override fun toString(): String {
    return "[HybridObject RiskModule]"
  }

  /**
   * Native constructor; the keep annotations stop shrinking from removing or renaming it.
   */
  @DoNotStrip
  @Keep
  private external fun initHybrid(): HybridData

  // Methods
  @DoNotStrip
  @Keep
  abstract fun getDeviceSessionId(publicKey: String, isProductionMode: Boolean): Promise<String>
}
