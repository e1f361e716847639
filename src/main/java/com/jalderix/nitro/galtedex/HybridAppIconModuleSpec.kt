package com.jalderix.nitro.galtedex

import androidx.annotation.Keep
import com.facebook.jni.HybridData
import com.facebook.proguard.annotations.DoNotStrip
import com.jalderix.nitro.core.HybridObject
import com.jalderix.nitro.core.Promise

/**
 * A Kotlin class representing the AppIconModule HybridObject.
 * Implement this abstract class to create Kotlin-based instances of AppIconModule.
 */
@DoNotStrip
@Keep
@Suppress(
  "KotlinJniMissingFunction", "unused",
  "RedundantSuppression", "RedundantUnitReturnType", "SimpleRedundantLet"
)
abstract class HybridAppIconModuleSpec: HybridObject() {
  protected companion object {
    private const val TAG = "HybridAppIconModuleSpec"
  }

  // Default initialization - do not modify
  private var mHybridData: HybridData = initHybrid()
  
  /**
   * The field initializer runs first, so the native part is registered as soon as it exists.
   */
  init {
    super.updateNative(mHybridData)
  }
  
  override fun toString(): String {
    return "[HybridObject AppIconModule]"
  }

  // Methods
  @DoNotStrip
  @Keep
  abstract fun getIcon(): Promise<String>

  /**
   * Kept from stripping because these abstract methods have no Kotlin caller in this class.
   */
  @DoNotStrip
  @Keep
  abstract fun changeIcon(value: String?): Unit

  @DoNotStrip
  @Keep
  abstract fun changeIconWithoutModal(value: String?): Unit

  /**
   * Keeps the stored reference the same as the one the superclass holds.
   */
  override fun updateNative(hybridData: HybridData) {
    mHybridData = hybridData
    super.updateNative(hybridData)
  }

  // Creates the native C++ counterpart of this object
  private external fun initHybrid(): HybridData
}
