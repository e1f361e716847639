package com.jalderix.nitro.galtedex

import androidx.annotation.Keep
import com.facebook.jni.HybridData
import com.facebook.proguard.annotations.DoNotStrip
import com.jalderix.nitro.core.HybridObject

/**
 * A Kotlin class representing the AppCacheModule HybridObject.
 * Implement this abstract class to create Kotlin-based instances of AppCacheModule.
 */
@DoNotStrip
@Keep
@Suppress(
  "KotlinJniMissingFunction", "unused",
  "RedundantSuppression", "RedundantUnitReturnType", "SimpleRedundantLet"
)
abstract class HybridAppCacheModuleSpec: HybridObject() {
  protected companion object {
    private const val TAG = "HybridAppCacheModuleSpec"
  }

  // Default initialization - do not modify
  private var mHybridData: HybridData = initHybrid()
  
  /**
   * The field initializer runs before this block, so the native part exists when it is registered.
   */
  init {
    super.updateNative(mHybridData)
  }
  
  override fun toString(): String {
    return "[HybridObject AppCacheModule]"
  }

  // Implement to clear the app cache (clear files in external cache and files directories)
  abstract fun clearAppCache(): Unit

  /**
   * Keeps the field in step with the superclass, so the stored reference is always the current
   * one.
   */
  override fun updateNative(hybridData: HybridData) {
    mHybridData = hybridData
    super.updateNative(hybridData)
  }

  // Creates the native C++ counterpart of this object
  private external fun initHybrid(): HybridData
}
