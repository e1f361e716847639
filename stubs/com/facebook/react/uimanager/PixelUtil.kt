// Stand-in for React Native's PixelUtil (react-android): density-independent pixels to pixels.
package com.facebook.react.uimanager

import android.content.res.Resources

object PixelUtil {
    @JvmStatic
    fun toPixelFromDIP(value: Float): Float = value * Resources.getSystem().displayMetrics.density
}
