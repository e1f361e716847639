/*
 * Turns FLAG_SECURE, which blocks screen capture, off or on for the current activity's window;
 * with no activity both calls do nothing.
 */
package com.jalderix.nitro.galtedex

import android.view.WindowManager
import reactcontext.ReactContextHolder

class HybridScreenshotModule : HybridScreenshotModuleSpec() {

  override fun clearSecure() {
    val activity = ReactContextHolder.reactContext?.currentActivity

    if (activity != null) {
        // Window flags are changed on the UI thread, so the work is posted there and the call
        // returns before it runs.
        activity.runOnUiThread {
            val window = activity.window
            val flags = window.attributes.flags

            if (flags and WindowManager.LayoutParams.FLAG_SECURE != 0) {
                window.clearFlags(WindowManager.LayoutParams.FLAG_SECURE)
            }
        }
    }
  }

  override fun setSecure() {
      val activity = ReactContextHolder.reactContext?.currentActivity

      if (activity != null) {
          activity.runOnUiThread {
              val window = activity.window
              val flags = window.attributes.flags

              // Adding the flag only when its bit is clear makes repeated calls no-ops.
              if (flags and WindowManager.LayoutParams.FLAG_SECURE == 0) {
                  window.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
              }
          }
      }
  }
}
