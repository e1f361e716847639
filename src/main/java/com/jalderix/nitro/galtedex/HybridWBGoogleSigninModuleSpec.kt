/*
 * Abstract base for Google sign-in that native code calls into. Construction creates the native
 * HybridData and passes it to HybridObject, and updateNative keeps the local copy in step. The
 * annotations keep the names that native code looks up from being stripped.
 */
package com.jalderix.nitro.galtedex

import androidx.annotation.Keep
import com.facebook.jni.HybridData
import com.facebook.proguard.annotations.DoNotStrip
import com.jalderix.nitro.core.HybridObject
import com.jalderix.nitro.core.Promise

/**
 * Kotlin spec of the WBGoogleSigninModule hybrid object.
 */
@DoNotStrip
@Keep
@Suppress("PropertyName", "ClassName", "FunctionName")
abstract class HybridWBGoogleSigninModuleSpec: HybridObject() {
  companion object {
    protected const val TAG = "HybridWBGoogleSigninModuleSpec"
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
  abstract fun explicitSignIn(params: ExplicitSignInParams): Promise<OneTapUser>

  override fun toString(): String {
    return "[HybridObject WBGoogleSigninModule]"
  }
}
