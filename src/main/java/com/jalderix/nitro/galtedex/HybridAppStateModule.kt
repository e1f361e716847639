/*
 * Bridges AppStateTracker to script callbacks. Constructing the module installs the tracker on the
 * application. addListener stores a wrapper under a new id from the tracker's counter, and
 * removeListener deletes by that id. Each wrapper hops to the JS queue thread and swallows
 * callback failures.
 */
package com.jalderix.nitro.galtedex

import android.app.Application
import androidx.annotation.Keep
import appstate.AppStateTracker
import com.facebook.proguard.annotations.DoNotStrip
import reactcontext.ReactContextHolder

/**
 * App state module backed by [AppStateTracker].
 */
class HybridAppStateModule : HybridAppStateModuleSpec() {

  init {
    ensureTracker()
  }

  @DoNotStrip
  @Keep
  override fun addListener(listener: (AppStateStatus) -> Unit): Double {
    val wrapped: (AppStateStatus) -> Unit = { state -> dispatchState(listener, state) }
    // The id goes out as a Double; removeListener converts it back with toInt, so 3.0 removes id
    // 3.
    val id = AppStateTracker.idCounter.getAndIncrement()
    AppStateTracker.listeners[id] = wrapped
    return id.toDouble()
  }

  @DoNotStrip
  @Keep
  override fun removeListener(listenerId: Double) {
    AppStateTracker.listeners.remove(listenerId.toInt())
  }

  @DoNotStrip
  @Keep
  override fun getCurrentState(): AppStateStatus {
    return AppStateTracker.currentState
  }

  private fun ensureTracker() {
    val context = ReactContextHolder.reactContext!!.applicationContext
    // If the application context is not an Application, no tracker is installed.
    val app = context as? Application ?: return
    AppStateTracker.install(app)
  }

  companion object {
    /** Invokes the JS callback; any failure is swallowed. */
    private fun notifyListener(fn: (AppStateStatus) -> Unit, status: AppStateStatus) {
      runCatching { fn(status) }
    }

    /** Hops to the JS queue thread before invoking the callback. No-op if there's no active React instance. */
    private fun dispatchState(fn: (AppStateStatus) -> Unit, status: AppStateStatus) {
      val reactContext = ReactContextHolder.reactContext!!
      // Events arriving with no active React instance are dropped, not queued.
      if (reactContext.hasActiveReactInstance()) {
        reactContext.runOnJSQueueThread { notifyListener(fn, status) }
      }
    }
  }
}
