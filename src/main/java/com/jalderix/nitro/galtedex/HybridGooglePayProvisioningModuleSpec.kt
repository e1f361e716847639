/*
 * Declares the JavaScript-facing contract of the Google Pay provisioning module and binds each
 * instance to its native counterpart through HybridData created at construction.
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
abstract class HybridGooglePayProvisioningModuleSpec : HybridObject() {
  companion object {
    protected const val TAG = "HybridGooglePayProvisioningModuleSpec"
  }

  /**
   * Declared before the init block, so initHybrid has run before the value is handed to the
   * parent.
   */
  private var mHybridData: HybridData = initHybrid()

  init {
    super.updateNative(mHybridData)
  }

  /**
   * Keeps the local reference in step with whatever the parent is given.
   */
  override fun updateNative(hybridData: HybridData) {
    mHybridData = hybridData
    super.updateNative(hybridData)
  }

  override fun toString(): String {
    return "[HybridObject GooglePayProvisioningModule]"
  }

  @DoNotStrip
  @Keep
  private external fun initHybrid(): HybridData

  // Methods
  @DoNotStrip
  @Keep
  abstract fun deviceIdGet(): Promise<GooglePayProvisioningDeviceId>

  @DoNotStrip
  @Keep
  abstract fun tokenCreate(params: GooglePayProvisioningTokenCreateParams): Promise<Unit>

  @DoNotStrip
  @Keep
  abstract fun tokenStatusGet(lastDigits: String): Promise<GooglePayProvisioningTokenInfo>
}
