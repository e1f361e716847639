// Stand-ins for React Native codegen's output for the GooglePayButtonComponent spec (generated into
// com.facebook.react.viewmanagers at build time from the JS spec, which is not here): the props
// interface and the delegate that hands each prop to its setter.
package com.facebook.react.viewmanagers

import android.view.View
import com.facebook.react.bridge.ReadableArray
import com.facebook.react.uimanager.ViewManagerDelegate

interface GooglePayButtonComponentManagerInterface<T : View> {
    fun setAllowedPaymentMethods(view: T?, value: ReadableArray?)
    fun setRadius(view: T, radius: Int)
    fun setTheme(view: T, theme: Int)
    fun setType(view: T, type: Int)
}

class GooglePayButtonComponentManagerDelegate<T : View>(
    private val manager: GooglePayButtonComponentManagerInterface<T>,
) : ViewManagerDelegate<T> {
    override fun setProperty(view: T, propName: String, value: Any?) {
        when (propName) {
            "allowedPaymentMethods" -> manager.setAllowedPaymentMethods(view, value as ReadableArray?)
            "radius" -> manager.setRadius(view, (value as Number? ?: 0).toInt())
            "theme" -> manager.setTheme(view, (value as Number? ?: 0).toInt())
            "buttonType" -> manager.setType(view, (value as Number? ?: 0).toInt())
        }
    }
}
