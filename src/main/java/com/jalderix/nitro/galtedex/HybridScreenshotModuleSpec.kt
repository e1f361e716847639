/*
 * Declares the screenshot module's two synchronous calls and links each instance to native state
 * made by initHybrid at construction.
 */
package com.jalderix.nitro.galtedex

import androidx.annotation.Keep
import com.facebook.jni.HybridData
import com.facebook.proguard.annotations.DoNotStrip
import com.jalderix.nitro.core.HybridObject

/**
 * An Hybrid C++ / Kotlin class
 */
@DoNotStrip
abstract class HybridScreenshotModuleSpec : HybridObject() {
  companion object {
    protected const val TAG = "HybridScreenshotModuleSpec"
  }

  /**
   * Initialised before the init block, which hands it to the parent.
   */
  private var mHybridData: HybridData = initHybrid()

  init {
    super.updateNative(mHybridData)
  }

  override fun updateNative(hybridData: HybridData) {
    mHybridData = hybridData
    super.updateNative(hybridData)
  }

  override fun toString(): String {
    return "[HybridObject ScreenshotModule]"
  }

  @DoNotStrip
  @Keep
  private external fun initHybrid(): HybridData

  // Methods
  @DoNotStrip
  @Keep
  abstract fun clearSecure(): Unit

  /**
   * Both calls return Unit, so JavaScript gets no promise to wait on.
   */
  @DoNotStrip
  @Keep
  abstract fun setSecure(): Unit
}
