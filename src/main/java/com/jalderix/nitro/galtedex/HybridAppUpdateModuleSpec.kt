/*
 * Abstract base binding the update module to native. It creates HybridData via initHybrid, passes
 * it to HybridObject, and keeps the field current in updateNative. Subclasses resolve
 * isUpdateAvailable with a Boolean and startUpdate with a number.
 */
package com.jalderix.nitro.galtedex

import androidx.annotation.Keep
import com.facebook.jni.HybridData
import com.facebook.proguard.annotations.DoNotStrip
import com.jalderix.nitro.core.HybridObject
import com.jalderix.nitro.core.Promise

@DoNotStrip
@Keep
abstract class HybridAppUpdateModuleSpec: HybridObject() {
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
    return "[HybridObject AppUpdateModule]"
  }

  // Methods
  @DoNotStrip
  @Keep
  abstract fun isUpdateAvailable(): Promise<Boolean>

  @DoNotStrip
  @Keep
  abstract fun startUpdate(): Promise<Double>

  private external fun initHybrid(): HybridData

  companion object {
    protected const val TAG = "HybridAppUpdateModuleSpec"
  }
}
