/*
 * Checks that GooglePayButtonComponentManager, found among the app's React packages, builds a
 * button view whose props reach the Google Pay ButtonOptions and whose inner button clicks reach
 * the view's own listener. The installed Play services version code decides which inner button is
 * used, so the test builds the view once under each version.
 */
package com.elmevio

import android.content.pm.PackageInfo
import android.content.res.Resources
import android.view.View
import com.facebook.react.bridge.ReadableArray
import com.facebook.react.uimanager.ThemedReactContext
import com.galtedex.whitebitu.MainApplication
import com.google.android.gms.wallet.button.ButtonOptions
import com.google.android.gms.wallet.button.PayButton
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import reactcontext.ReactContextHolder

@RunWith(RobolectricTestRunner::class)
class GooglePayButtonComponentManagerTest {
    @Test
    fun propsReachTheFallbackOrTheModulesButtonWhoseClicksReachTheView() {
        val app = RuntimeEnvironment.getApplication() as MainApplication
        val reactContext = ReactContextHolder.reactContext!!
        // single fails the test unless exactly one manager from all packages reports this name.
        val manager = app.packages.flatMap { it.createViewManagers(reactContext) }
            .single { it.getName() == "GooglePayButtonComponent" } as GooglePayButtonComponentManager
        // This lower version code leads to the fallback button, as the check later in this test
        // shows.
        shadowOf(app.packageManager).installPackage(PackageInfo().apply {
            packageName = "com.google.android.gms"
            longVersionCode = 231000000
        })
        val methods = object : ReadableArray {
            override fun toArrayList() = arrayListOf<Any>(mapOf("type" to "CARD"))
        }
        val props = mapOf("allowedPaymentMethods" to methods, "radius" to 8, "theme" to 2, "buttonType" to 6)
        val view = manager.createView(ThemedReactContext(reactContext, app), props)

        val button = (view.buttonWrapper as PayButton).getChildAt(0)
        val options = button.tag as ButtonOptions
        // radius 8 is scaled by the display density and truncated to whole pixels; theme 2 and
        // buttonType 6 pass through unchanged.
        assertEquals(listOf(2, 6, (8 * Resources.getSystem().displayMetrics.density).toInt()),
            listOf(options.buttonTheme, options.buttonType, options.cornerRadius))
        // The ReadableArray's list is serialized to a JSON string.
        assertEquals("""[{"type":"CARD"}]""", options.allowedPaymentMethods)

        var clicked: View? = null
        view.setOnClickListener { clicked = it }
        // The click on the inner button must reach the listener with the outer view as its
        // argument.
        button.performClick()
        assertSame(view, clicked)

        // With Play services new enough, the button is the one that the wallet module makes.
        shadowOf(app.packageManager).installPackage(PackageInfo().apply {
            packageName = "com.google.android.gms"
            longVersionCode = 243000000
        })
        val latest = manager.createView(ThemedReactContext(reactContext, app), props)
        val wrapper = latest.buttonWrapper as PayButton
        // Here the wrapper's payButtonView is itself its first child and carries the same payment
        // methods.
        assertSame(wrapper.payButtonView, wrapper.getChildAt(0))
        assertEquals(options.allowedPaymentMethods, (wrapper.payButtonView!!.tag as ButtonOptions).allowedPaymentMethods)
        latest.setOnClickListener { clicked = it }
        wrapper.payButtonView!!.performClick()
        assertSame(latest, clicked)
    }
}
