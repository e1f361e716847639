/*
 * Abstract base binding the cookie module to native. HybridData is created by the external
 * initHybrid during construction and registered with HybridObject, and updateNative swaps in any
 * replacement.
 */
package com.jalderix.nitro.galtedex

import androidx.annotation.Keep
import com.facebook.jni.HybridData
import com.facebook.proguard.annotations.DoNotStrip
import com.jalderix.nitro.core.HybridObject
import com.jalderix.nitro.core.Promise

@DoNotStrip
@Keep
abstract class HybridCookieModuleSpec: HybridObject() {
  /**
   * Replaced whenever native hands over new HybridData through updateNative.
   */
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
    return "[HybridObject CookieModule]"
  }

  // Methods
  @DoNotStrip
  @Keep
  abstract fun iosSyncToAppGroup(): Promise<Unit>

  @DoNotStrip
  @Keep
  abstract fun androidClearByName(url: String, cookieName: String): Promise<Unit>

  private external fun initHybrid(): HybridData

  companion object {
    protected const val TAG = "HybridCookieModuleSpec"
  }
}
