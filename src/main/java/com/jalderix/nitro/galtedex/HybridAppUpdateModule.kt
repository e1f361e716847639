/*
 * Turns AppContainer's callback hooks into promises. Each call stores a result callback that
 * resolves its promise, then fires the matching trigger.
 */
package com.jalderix.nitro.galtedex

import androidx.annotation.Keep
import com.facebook.proguard.annotations.DoNotStrip
import com.jalderix.nitro.core.Promise
import com.galtedex.ui.widget.AppContainer

class HybridAppUpdateModule : HybridAppUpdateModuleSpec() {

  @Keep
  @DoNotStrip
  override fun isUpdateAvailable(): Promise<Boolean> {
    val promise = Promise<Boolean>()
    AppContainer.isUpdateAvailableCallback = { isAvailable: Boolean ->
      promise.resolve(isAvailable)
    }
    // With no trigger set, the promise stays pending.
    AppContainer.checkUpdateCallback?.invoke()
    return promise
  }

  @Keep
  @DoNotStrip
  override fun startUpdate(): Promise<Double> {
    val promise = Promise<Double>()
    AppContainer.updateResultCallback = { resultCode: Int ->
      promise.resolve(resultCode.toDouble())
    }
    AppContainer.startUpdateCallback?.invoke()
    return promise
  }
}
