/*
 * Abstract widget base that native code calls into. Construction creates native HybridData through
 * initHybrid and registers it with HybridObject, and updateNative replaces both the stored field
 * and the base's copy. The annotations keep members findable by name after shrinking, and every
 * subclass must implement both methods.
 */
package com.jalderix.nitro.galtedex

import androidx.annotation.Keep
import com.facebook.jni.HybridData
import com.facebook.proguard.annotations.DoNotStrip
import com.jalderix.nitro.core.HybridObject
import com.jalderix.nitro.core.Promise

@DoNotStrip
@Keep
@Suppress("PropertyName", "ClassName", "FunctionName")
abstract class HybridWidgetModuleSpec: HybridObject() {
  companion object {
    protected const val TAG = "HybridWidgetModuleSpec"
  }

  @DoNotStrip
  @Keep
  private var mHybridData: HybridData = initHybrid()

  init {
    super.updateNative(mHybridData)
  }

  override fun updateNative(hybridData: HybridData) {
    mHybridData = hybridData
    super.updateNative(hybridData)
  }

  private external fun initHybrid(): HybridData

  // Methods
  @DoNotStrip
  @Keep
  abstract fun iosGetConfigurations(): Promise<Array<StringHolder>>

  @DoNotStrip
  @Keep
  abstract fun androidCreateWidget(markets: Array<StringHolder>)

  override fun toString(): String {
    return "[HybridObject WidgetModule]"
  }
}
