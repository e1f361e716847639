/*
 * Overlays the current activity with a non-cancelable full-screen dialog and tears it down through
 * one shared path. show works on the UI thread, then watches pre-draw passes of the content view
 * and arms an auto-hide timer. hide, that watcher and the timer all end in dismissSplash. The
 * dialog, listener and watched view live in the companion, so all instances share one splash.
 */
package com.jalderix.nitro.galtedex

import android.app.Dialog
import android.os.Handler
import android.os.Looper
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.annotation.Keep
import com.facebook.proguard.annotations.DoNotStrip
import com.jalderix.nitro.core.Promise
import reactcontext.ReactContextHolder
import java.lang.ref.WeakReference

/**
 * Android implementation of the native splash overlay.
 *
 * Shows a full-screen [Dialog] above the current Activity. It is dismissed by [hide], by the
 * first-frame watcher once the content has been drawn, or by the auto-hide watchdog.
 */
class HybridAppSplashModule : HybridAppSplashModuleSpec() {

  @Keep
  @DoNotStrip
  override fun show(options: AppSplashShowOptions): Promise<Unit> {
    val promise = Promise<Unit>()
    val activityContext = ReactContextHolder.reactContext?.currentActivity
    if (activityContext == null) {
      promise.resolve(Unit)
      return promise
    }

    activityContext.runOnUiThread {
      // Only one splash at a time: a repeated show resolves without touching the watcher or the
      // timer.
      if (dialog?.isShowing == true) {
        promise.resolve(Unit)
        return@runOnUiThread
      }

      val instance = Dialog(activityContext, R.style.AppSplashDialog)
      instance.setCancelable(false)
      instance.setCanceledOnTouchOutside(false)
      instance.window?.setLayout(
        ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.MATCH_PARENT,
      )

      instance.setOnShowListener {
        // Resolving through the main handler defers it to a later main-loop turn, after this
        // callback returns.
        handler.post { promise.resolve(Unit) }
      }

      dialog = instance

      val result = runCatching { instance.show() }
      // If show throws, the dialog is forgotten but the promise still resolves.
      if (result.isFailure) {
        dialog = null
        promise.resolve(Unit)
      }

      // Replace any watcher left over from a previous show
      detachFirstFrameWatcher()
      val rootView = activityContext.findViewById<ViewGroup>(android.R.id.content)
      if (rootView != null) {
        var drawn = false
        var reactPassesAfterDrawn = 0

        val preDrawListener = object : ViewTreeObserver.OnPreDrawListener {
          override fun onPreDraw(): Boolean {
            if (!drawn) {
              // Counting starts once the content view has a child. With a limit of 2, the pass
              // that first sees a child sets drawn, the next makes the count 1, and the one after
              // reaches 2 and asks to dismiss.
              drawn = rootView.childCount > 0
            } else if (++reactPassesAfterDrawn >= MOUNTED_PASSES_BEFORE_DISMISS) {
              dismissSplash(immediate = false)
            }
            return true
          }
        }

        firstFrame = preDrawListener
        watched = WeakReference(rootView)
        rootView.viewTreeObserver.addOnPreDrawListener(preDrawListener)
      }

      handler.removeCallbacks(watchdog)
      handler.postDelayed(watchdog, options.autoHideMs.toLong())
    }
    return promise
  }

  @Keep
  @DoNotStrip
  override fun hide() {
    dismissSplash(immediate = true)
  }

  companion object {
    private const val FADE_DURATION_MS = 250L
    private const val MOUNTED_PASSES_BEFORE_DISMISS = 2

    /**
     * Touched only on the main thread. The root view is held weakly.
     */
    private var dialog: Dialog? = null
    private var firstFrame: ViewTreeObserver.OnPreDrawListener? = null
    private var watched: WeakReference<ViewGroup>? = null

    @JvmField
    val handler = Handler(Looper.getMainLooper())

    /** Dismisses the splash if it is still up after the auto-hide delay. */
    private val watchdog = Runnable { dismissSplash(immediate = false) }

    private fun detachFirstFrameWatcher() {
      val listener = firstFrame
      val rootView = watched?.get()
      if (listener != null && rootView != null) {
        rootView.viewTreeObserver.removeOnPreDrawListener(listener)
      }
      firstFrame = null
      watched = null
    }

    private fun dismissSplash(immediate: Boolean) {
      // All teardown runs on the main thread. Clearing dialog before dismissing turns repeated
      // calls, such as later pre-draw passes, into no-ops.
      handler.post {
        handler.removeCallbacks(watchdog)
        detachFirstFrameWatcher()
        val current = dialog ?: return@post
        dialog = null
        val decorView = current.window?.decorView
        // hide skips the fade, and with no decor view there is nothing to animate.
        if (immediate || decorView == null) {
          runCatching { current.dismiss() }
        } else {
          decorView.animate()
            .alpha(0f)
            .setDuration(FADE_DURATION_MS)
            .withEndAction { runCatching { current.dismiss() } }
            .start()
        }
      }
    }
  }
}
