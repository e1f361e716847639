/*
 * Abstract base that native code calls into for the passkey methods. On construction it creates
 * its native HybridData through initHybrid and registers it with HybridObject. @DoNotStrip and
 * @Keep keep these names intact through code shrinking, because native code looks them up by name.
 */
package com.jalderix.nitro.galtedex

import androidx.annotation.Keep
import com.facebook.jni.HybridData
import com.facebook.proguard.annotations.DoNotStrip
import com.jalderix.nitro.core.HybridObject
import com.jalderix.nitro.core.Promise

/**
 * Kotlin spec of the TwoFaModule hybrid object (passkeys).
 */
@DoNotStrip
@Keep
@Suppress(
  "KotlinJniMissingFunction", "PropertyName", "RedundantSuppression", "FunctionName",
  "PrivatePropertyName", "LocalVariableName",
)
abstract class HybridTwoFaModuleSpec : HybridObject() {
  companion object {
    protected const val TAG = "HybridTwoFaModuleSpec"
  }

  @DoNotStrip
  @Keep
  private var mHybridData: HybridData = initHybrid()

  init {
    super.updateNative(mHybridData)
  }

  /**
   * Keeps the local field pointing at the same native object that the base class holds.
   */
  override fun updateNative(hybridData: HybridData) {
    mHybridData = hybridData
    super.updateNative(hybridData)
  }

  private external fun initHybrid(): HybridData

  // Methods
  @DoNotStrip
  @Keep
  abstract fun passkeyIsSupported(): Boolean

  @DoNotStrip
  @Keep
  abstract fun passkeyCreate(requestJson: String): Promise<String>

  @DoNotStrip
  @Keep
  abstract fun passkeyGet(requestJson: String): Promise<String>

  override fun toString(): String {
    return "[HybridObject TwoFaModule]"
  }
}
