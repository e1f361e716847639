/*
 * Abstract base bound to native code: it creates HybridData through the external initHybrid on
 * construction and hands it to HybridObject, and updateNative keeps the field in step with later
 * replacements.
 */
package com.jalderix.nitro.galtedex

import androidx.annotation.Keep
import com.facebook.jni.HybridData
import com.facebook.proguard.annotations.DoNotStrip
import com.jalderix.nitro.core.HybridObject
import com.jalderix.nitro.core.Promise

/**
 * Spec for the splash overlay module. See [AppSplashShowOptions].
 */
@DoNotStrip
@Keep
abstract class HybridAppSplashModuleSpec: HybridObject() {
  @DoNotStrip
  private var mHybridData: HybridData = initHybrid()

  /**
   * Runs after the field initializer above, so mHybridData is already set here.
   */
  init {
    super.updateNative(mHybridData)
  }

  override fun updateNative(hybridData: HybridData) {
    mHybridData = hybridData
    super.updateNative(hybridData)
  }

  override fun toString(): String {
    return "[HybridObject AppSplashModule]"
  }

  // Methods
  @DoNotStrip
  @Keep
  abstract fun show(options: AppSplashShowOptions): Promise<Unit>

  @DoNotStrip
  @Keep
  abstract fun hide(): Unit

  private external fun initHybrid(): HybridData

  companion object {
    protected const val TAG = "HybridAppSplashModuleSpec"
  }
}
