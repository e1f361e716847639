/*
 * Declares the abstract support module that native code binds to through HybridData, with one
 * abstract method for each call the JavaScript side can make. The native peer is created during
 * construction and handed to HybridObject.
 */
package com.jalderix.nitro.galtedex

import androidx.annotation.Keep
import com.facebook.jni.HybridData
import com.facebook.proguard.annotations.DoNotStrip
import com.jalderix.nitro.core.HybridObject
import com.jalderix.nitro.core.Promise

@DoNotStrip
@Keep
abstract class HybridSupportModuleSpec: HybridObject() {
  @DoNotStrip
  private var mHybridData: HybridData = initHybrid()

  init {
    super.updateNative(mHybridData)
  }

  override fun updateNative(hybridData: HybridData) {
    // The field is updated before the parent call, so it always matches what the parent holds.
    mHybridData = hybridData
    super.updateNative(hybridData)
  }

  // Default implementation of `HybridObject.toString()`
  override fun toString(): String {
    return "[HybridObject SupportModule]"
  }

  // Methods
  abstract fun callInitialize(config: SupportCallConfig): Promise<Unit>
  abstract fun callStart(digitalLine: String): Promise<Unit>
  abstract fun chatInitialize(config: SupportChatConfig): Promise<Unit>
  abstract fun chatLogIn(token: String): Promise<Unit>
  abstract fun chatLogOut(): Promise<Unit>
  abstract fun chatSetAuthHandler(handler: Variant_NullType_______Promise_Promise_String__?): Unit
  abstract fun chatOpen(): Promise<Unit>
  abstract fun chatIsPresented(): Boolean
  abstract fun chatDismiss(): Promise<Unit>
  abstract fun chatRestore(): Promise<Unit>
  abstract fun chatReset(): Unit
  abstract fun chatClearStorage(): Unit

  private external fun initHybrid(): HybridData

  companion object {
    protected const val TAG = "HybridSupportModuleSpec"
  }
}
