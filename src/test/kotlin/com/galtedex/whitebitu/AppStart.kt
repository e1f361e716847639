/*
 * Builds MainActivity from a launcher intent, then creates every registered Nitro module once and
 * calls a fixed set of methods on each, printing every call with its result. Results go through
 * toText, which settles promises and lists arrays, so the printout shows what JavaScript would
 * receive. The run ends by asking every view manager from the app's React packages to create a
 * view with no props and printing its first child's class. Nothing is asserted, so the test fails
 * only if a step throws.
 */
package com.galtedex.whitebitu

import android.content.Intent
import android.view.ViewGroup
import com.facebook.react.uimanager.ThemedReactContext
import com.jalderix.nitro.galtedex.AppSplashShowOptions
import com.jalderix.nitro.galtedex.ExplicitSignInParams
import com.jalderix.nitro.galtedex.HybridGooglePayProvisioningModule
import com.jalderix.nitro.galtedex.HybridRiskModule
import com.jalderix.nitro.galtedex.HybridTwoFaModule
import com.jalderix.nitro.galtedex.HybridWBGoogleSigninModule
import com.jalderix.nitro.galtedex.HybridAppCacheModule
import com.jalderix.nitro.galtedex.HybridAppIconModule
import com.jalderix.nitro.galtedex.HybridAppSplashModule
import com.jalderix.nitro.galtedex.HybridAppStateModule
import com.jalderix.nitro.galtedex.HybridAppUpdateModule
import com.jalderix.nitro.galtedex.HybridCookieModule
import com.jalderix.nitro.galtedex.HybridScreenshotModule
import com.jalderix.nitro.galtedex.HybridSecurityModule
import com.jalderix.nitro.galtedex.HybridSupportModule
import com.jalderix.nitro.galtedex.SupportCallConfig
import com.jalderix.nitro.galtedex.SupportChatColors
import com.jalderix.nitro.galtedex.SupportChatConfig
import com.jalderix.nitro.galtedex.HybridWidgetModule
import com.jalderix.nitro.galtedex.StringHolder
import com.jalderix.nitro.galtedex.outcome
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import reactcontext.ReactContextHolder

/**
 * Starts the app as the launcher does, then does JavaScript's part: creates each Nitro module by
 * its registered name and calls it, printing what comes back. Run with `mvn -B test -Dtest=AppStart`.
 */
@RunWith(RobolectricTestRunner::class)
class AppStart {
    /**
     * Module names map to constructor references; mapOf keeps insertion order, so modules are
     * created and printed in this order.
     */
    private val registry = mapOf(
        "AppCacheModule" to ::HybridAppCacheModule,
        "AppIconModule" to ::HybridAppIconModule,
        "AppSplashModule" to ::HybridAppSplashModule,
        "AppStateModule" to ::HybridAppStateModule,
        "AppUpdateModule" to ::HybridAppUpdateModule,
        "CookieModule" to ::HybridCookieModule,
        "ScreenshotModule" to ::HybridScreenshotModule,
        "SecurityModule" to ::HybridSecurityModule,
        "WidgetModule" to ::HybridWidgetModule,
        "GooglePayProvisioningModule" to ::HybridGooglePayProvisioningModule,
        "RiskModule" to ::HybridRiskModule,
        "TwoFaModule" to ::HybridTwoFaModule,
        "WBGoogleSigninModule" to ::HybridWBGoogleSigninModule,
        "SupportModule" to ::HybridSupportModule,
    )

    /**
     * Each result prints indented two spaces, after its call text.
     */
    private fun show(call: String, result: Any?) = println("  $call -> ${result.toText()}")

    /**
     * A Promise is reported through outcome(): a resolved value is formatted again recursively,
     * and a rejection by its message or, when that is null, its class's simple name. Arrays become
     * lists because Array.toString shows only identity.
     */
    private fun Any?.toText(): String = when (this) {
        is com.jalderix.nitro.core.Promise<*> -> outcome().fold({ "resolved ${it.toText()}" }, { "rejected: ${it.message ?: it.javaClass.simpleName}" })
        is Array<*> -> toList().toString()
        else -> toString()
    }

    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        val launcher = Intent(Intent.ACTION_MAIN).setClassName(app, "com.galtedex.whitebitu.MainActivityDefault")
        val main = Robolectric.buildActivity(MainActivity::class.java, launcher).setup().get()
        // The tag of the content view's first child is printed as it stands.
        println("Started ${main.componentName.className}, showing the React root view of ${main.findViewById<android.view.ViewGroup>(android.R.id.content)!!.getChildAt(0).tag}")
        // Each constructor reference is called exactly once, here, and later calls reuse these
        // instances through casts by name.
        val modules = registry.mapValues { (_, create) -> create() }
        modules.values.forEach { println(it) }

        (modules["AppStateModule"] as HybridAppStateModule).run { show("getCurrentState()", getCurrentState()) }
        (modules["AppIconModule"] as HybridAppIconModule).run { show("getIcon()", getIcon()) }
        (modules["AppSplashModule"] as HybridAppSplashModule).run {
            // Inside run, the one-argument show is the splash module's own method; the
            // two-argument show is still this class's printer.
            show("show({autoHideMs: 500})", show(AppSplashShowOptions(500.0)))
            show("hide()", hide())
        }
        (modules["AppUpdateModule"] as HybridAppUpdateModule).run { show("isUpdateAvailable()", isUpdateAvailable()) }
        (modules["CookieModule"] as HybridCookieModule).run {
            show("androidClearByName(url, \"session\")", androidClearByName("https://example.com", "session"))
        }
        (modules["ScreenshotModule"] as HybridScreenshotModule).run {
            show("setSecure()", setSecure())
            show("clearSecure()", clearSecure())
        }
        (modules["SecurityModule"] as HybridSecurityModule).run {
            show("androidIsEmulator()", androidIsEmulator())
            show("isRooted()", isRooted())
        }
        (modules["WidgetModule"] as HybridWidgetModule).run { show("iosGetConfigurations()", iosGetConfigurations()) }
        (modules["AppCacheModule"] as HybridAppCacheModule).run { show("clearAppCache()", clearAppCache()) }
        (modules["GooglePayProvisioningModule"] as HybridGooglePayProvisioningModule).run {
            show("deviceIdGet()", deviceIdGet())
            show("tokenStatusGet(\"4242\")", tokenStatusGet("4242"))
        }
        (modules["RiskModule"] as HybridRiskModule).run {
            show("getDeviceSessionId(\"pk_sbox_demo\", false)", getDeviceSessionId("pk_sbox_demo", false))
        }
        (modules["TwoFaModule"] as HybridTwoFaModule).run {
            show("passkeyIsSupported()", passkeyIsSupported())
            show("passkeyGet({rpId: \"example.com\"})", passkeyGet("""{"challenge":"Yw","rpId":"example.com"}"""))
        }
        (modules["WBGoogleSigninModule"] as HybridWBGoogleSigninModule).run {
            show("explicitSignIn({webClientId})", explicitSignIn(ExplicitSignInParams(null, null, "client-id")))
        }
        (modules["SupportModule"] as HybridSupportModule).run {
            // One colors value serves both color parameters of the chat config.
            val colors = SupportChatColors(0.0, -1.0, 0.0, 0.0, 0.0, 0.0, 0.0, -16777216.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0)
            // chatInitialize comes before the other chat calls and chatLogOut before chatOpen, so
            // each printed result reflects the calls made above it.
            show("callInitialize({zendeskUrl: \"http://localhost/\"})", callInitialize(SupportCallConfig("app-id", "client-id", "http://localhost/")))
            show("chatInitialize({channelKey, themeType: \"light\"})", chatInitialize(SupportChatConfig("channel-key", colors, colors, "light")))
            show("chatLogOut()", chatLogOut())
            show("chatOpen()", chatOpen())
            show("chatIsPresented()", chatIsPresented())
        }
        // The non-null assertion makes the test fail here if no React context is held.
        val reactContext = ReactContextHolder.reactContext!!
        (app as MainApplication).packages.flatMap { it.createViewManagers(reactContext) }.forEach { manager ->
            val view = manager.createView(ThemedReactContext(reactContext, main), emptyMap())
            println("<${manager.getName()}> shows ${(view as ViewGroup).getChildAt(0)?.javaClass?.simpleName}")
        }
    }
}
