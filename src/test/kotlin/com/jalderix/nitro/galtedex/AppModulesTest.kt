/*
 * Drives the app's hybrid modules under Robolectric and checks what each one visibly changes:
 * cache clearing, launcher icon aliases, the splash dialog, foreground state, in-app updates,
 * cookie expiry, the secure window flag, emulator and root checks, and the widget callback. Tests
 * that need an activity start MainActivity through launch, because several modules fail or do
 * nothing until one exists. Promises are settled with await or outcome, which run the main looper
 * while they wait. A custom package-manager shadow makes enabling undeclared components throw. The
 * After hook resets the static update version so that every test starts with no update published.
 */
package com.jalderix.nitro.galtedex

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Looper
import android.view.ViewGroup
import android.view.WindowManager
import android.webkit.RoboCookieManager
import com.galtedex.ui.widget.AppContainer
import com.galtedex.whitebitu.MainActivity
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowApplicationPackageManager
import org.robolectric.shadows.ShadowBuild
import org.robolectric.shadows.ShadowCookieManager
import org.robolectric.util.ReflectionHelpers
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import java.nio.file.Files
import java.text.SimpleDateFormat
import java.time.Duration
import java.util.Locale
import java.util.TimeZone

@RunWith(RobolectricTestRunner::class)
class AppModulesTest {
    private val app = RuntimeEnvironment.getApplication()

    /**
     * Aims the intent at one of MainActivity's aliases, so code that reads the intent's component
     * sees the alias name, and setup runs the activity through create, start and resume.
     */
    private fun launch(alias: String = "MainActivityDefault"): ActivityController<MainActivity> =
        Robolectric.buildActivity(MainActivity::class.java, Intent().setClassName(app, "com.galtedex.whitebitu.$alias"))
            .setup()

    /**
     * A state that was never set reads as COMPONENT_ENABLED_STATE_DEFAULT, not as enabled or
     * disabled.
     */
    private fun enabled(alias: String) =
        app.packageManager.getComponentEnabledSetting(ComponentName(app, "com.galtedex.whitebitu.$alias"))

    @After
    fun noPublishedUpdate() {
        // The factory's version code is static, so a value set in one test would carry into the
        // next; with zero, isUpdateAvailable reports false.
        AppUpdateManagerFactory.availableVersionCode = 0
    }

    @Test
    fun clearAppCacheEmptiesTheExternalCacheAndFilesFolders() {
        // One file sits in a subfolder of the external cache, so the module must remove nested
        // content as well as top-level files.
        val cached = File(app.externalCacheDir, "images/a.png").apply { parentFile!!.mkdirs(); writeText("x") }
        val file = File(app.getExternalFilesDir(null), "b.txt").apply { writeText("y") }
        HybridAppCacheModule().clearAppCache()
        // clearAppCache is not awaited, so the test polls every 5 ms for up to five seconds, until
        // the cache folder lists nothing and b.txt is gone.
        val deadline = System.currentTimeMillis() + 5000
        while (app.externalCacheDir!!.list()!!.isNotEmpty() || file.exists()) {
            check(System.currentTimeMillis() < deadline) { "the folders were not emptied" }
            Thread.sleep(5)
        }
        assertFalse(cached.exists())
    }

    /**
     * As on a device, enabling an activity that the manifest doesn't declare throws; Robolectric's
     * own providers, enabled the same way, pass.
     */
    @Implements(className = "android.app.ApplicationPackageManager", isInAndroidSdk = false)
    class ShadowCheckingPackageManager : ShadowApplicationPackageManager() {
        @Implementation
        override fun setComponentEnabledSetting(componentName: ComponentName, newState: Int, flags: Int) {
            if (!componentName.className.startsWith("org.robolectric.")) {
                // getActivityInfo throws NameNotFoundException for a component the manifest lacks,
                // and MATCH_DISABLED_COMPONENTS lets a currently disabled alias still count as
                // declared.
                getActivityInfo(componentName, PackageManager.MATCH_DISABLED_COMPONENTS)
            }
            super.setComponentEnabledSetting(componentName, newState, flags)
        }
    }

    @Test
    @Config(shadows = [ShadowCheckingPackageManager::class])
    fun iconsSwitchBetweenTheManifestAliases() {
        val module = HybridAppIconModule()
        // Nothing has been launched yet, so getIcon has no running alias to read and rejects.
        assertEquals("ANDROID:ACTIVITY_NOT_FOUND", module.getIcon().outcome().exceptionOrNull()!!.message)
        val controller = launch()
        // The icon name is the launched alias without its MainActivity prefix, so
        // MainActivityDefault gives Default.
        assertEquals("Default", module.getIcon().await())

        // changeIcon enables the new alias at once and finishes the current activity, but the old
        // alias is disabled only once that activity pauses, as the next checks show.
        module.changeIcon("Dark")
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, enabled("MainActivityDark"))
        assertTrue(controller.get().isFinishing)
        controller.pause()
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, enabled("MainActivityDefault"))

        val dark = launch("MainActivityDark")
        assertEquals("Dark", module.getIcon().await())
        // Asking for the alias that is already running is rejected, and the message carries its
        // full class name.
        val error = runCatching { module.changeIconWithoutModal("Dark") }.exceptionOrNull()
        assertEquals("ANDROID:ICON_ALREADY_USED:com.galtedex.whitebitu.MainActivityDark", error!!.message)

        // An icon with no launcher alias fails and leaves the current one enabled.
        assertTrue(runCatching { module.changeIcon("Missing") }.isFailure)
        // A pending switch would disable the old alias when the activity pauses, so the check that
        // follows shows the failed change left Dark enabled.
        dark.pause()
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, enabled("MainActivityDark"))
    }

    @Test
    fun splashShowsUntilTheContentIsDrawnOrHidden() {
        val module = HybridAppSplashModule()
        // The option value acts as milliseconds: 60_000 outlasts every wait in this test, while
        // 1_000 runs out within the two-second idle below. With no activity, show resolves but no
        // dialog appears.
        module.show(AppSplashShowOptions(60_000.0)).await()
        assertNull(ShadowDialog.getLatestDialog())

        val content = launch().get().findViewById<ViewGroup>(android.R.id.content)!!
        module.show(AppSplashShowOptions(60_000.0)).await()
        val drawn = ShadowDialog.getLatestDialog()
        assertTrue(drawn.isShowing)
        // After three pre-draw passes and one second of main-looper time, far short of the 60 000
        // ms limit, the dialog is gone, so the drawn content closed it and the timeout did not.
        repeat(3) { content.viewTreeObserver.dispatchOnPreDraw() }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertFalse(drawn.isShowing)

        module.show(AppSplashShowOptions(1_000.0)).await()
        val timed = ShadowDialog.getLatestDialog()
        assertTrue(timed.isShowing)
        // No pre-draw is dispatched here, so only the timer can close this dialog, and two seconds
        // is past its 1 000 ms limit.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertFalse(timed.isShowing)

        module.show(AppSplashShowOptions(60_000.0)).await()
        val hidden = ShadowDialog.getLatestDialog()
        module.hide()
        // The dialog closes only after the main looper runs, so the looper is idled after hide and
        // before the check.
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(hidden.isShowing)
    }

    @Test
    fun appStateFollowsForegroundAndBackgroundUntilRemoved() {
        val module = HybridAppStateModule()
        // A blocking queue lets the test wait up to five seconds for each callback instead of
        // assuming that it arrives synchronously.
        val seen = LinkedBlockingQueue<AppStateStatus>()
        // The listener is registered before the launch, so the first event it receives is the
        // change to ACTIVE.
        val id = module.addListener { seen.add(it) }
        val controller = launch()
        assertEquals(AppStateStatus.ACTIVE, module.getCurrentState())
        assertEquals(AppStateStatus.ACTIVE, seen.poll(5, TimeUnit.SECONDS))
        controller.pause().stop()
        assertEquals(AppStateStatus.BACKGROUND, seen.poll(5, TimeUnit.SECONDS))
        // After removal, restarting the activity still updates getCurrentState, but the listener
        // receives nothing within 200 ms.
        module.removeListener(id)
        controller.start()
        assertEquals(AppStateStatus.ACTIVE, module.getCurrentState())
        assertNull(seen.poll(200, TimeUnit.MILLISECONDS))
    }

    @Test
    fun updatesAreCheckedAndStartedThroughTheMainActivity() {
        val activity = launch().get()
        val module = HybridAppUpdateModule()
        assertFalse(module.isUpdateAvailable().await())
        // With version code 0, startUpdate resolves straight away with RESULT_CANCELED, passed as
        // a Double.
        assertEquals(Activity.RESULT_CANCELED.toDouble(), module.startUpdate().await(), 0.0)

        // Once version 2 is published, isUpdateAvailable reports true and startUpdate opens a
        // store screen for a result instead of resolving.
        AppUpdateManagerFactory.availableVersionCode = 2
        assertTrue(module.isUpdateAvailable().await())
        val result = module.startUpdate()
        // The store screen is started from the main looper, so the looper is idled before the
        // started-for-result intent is read.
        shadowOf(Looper.getMainLooper()).idle()
        val storeScreen = shadowOf(activity).nextStartedActivityForResult
        assertEquals("com.android.vending", storeScreen.intent.`package`)
        // Delivering RESULT_OK back to the activity is what settles the pending startUpdate
        // promise.
        shadowOf(activity).receiveResult(storeScreen.intent, Activity.RESULT_OK, null)
        assertEquals(Activity.RESULT_OK.toDouble(), result.await(), 0.0)
    }

    @Test
    fun cookiesAreExpiredByName() {
        val written = mutableListOf<String>()
        // The subclass records every raw cookie string written, so the test can inspect the
        // expiring write that the module makes.
        val manager = object : RoboCookieManager() {
            override fun setCookie(url: String, value: String) {
                written.add(value)
                super.setCookie(url, value)
            }
        }
        // Replacing the shadow's static manager field routes the module's cookie calls to this
        // recording instance.
        ReflectionHelpers.setStaticField(ShadowCookieManager::class.java, "cookieManager", manager)
        val url = "https://app.example.com/account"
        manager.setCookie(url, "session=abc; Secure")
        manager.setCookie(url, "theme=dark")
        val module = HybridCookieModule()
        module.androidClearByName(url, "theme").await()
        val expiry = Regex("theme=dark; Domain=app.example.com; Path=/; Max-Age=0; Expires=(.+ GMT)").matchEntire(written.last())
        val expires = SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US)
            .apply { timeZone = TimeZone.getTimeZone("GMT") }.parse(expiry!!.groupValues[1])
        // The parsed Expires time must be at or before the current time.
        assertTrue(expires.time <= System.currentTimeMillis())
        val missing = module.androidClearByName(url, "lang").outcome().exceptionOrNull()
        assertEquals("Cookie with name lang does not exist", missing!!.message)
    }

    @Test
    fun screenshotsAreBlockedAndAllowed() {
        val window = launch().get().window
        val module = HybridScreenshotModule()
        module.setSecure()
        // The named infix and binds more tightly than != and ==, so each check compares flags and
        // FLAG_SECURE with zero.
        assertTrue(window.attributes.flags and WindowManager.LayoutParams.FLAG_SECURE != 0)
        module.clearSecure()
        assertTrue(window.attributes.flags and WindowManager.LayoutParams.FLAG_SECURE == 0)
    }

    @Test
    fun securityChecksReadTheBuildAndFileSystem() {
        val module = HybridSecurityModule()
        // Under the default shadow build the module reports no emulator; the generic sdk_gphone
        // fingerprint set next turns the answer to true.
        assertFalse(module.androidIsEmulator().await())
        ShadowBuild.setFingerprint("generic/sdk_gphone64_x86_64/emu64x:14/UE1A/1:userdebug/dev-keys")
        assertTrue(module.androidIsEmulator().await())

        assertFalse(module.isRooted().await())
        val root = Files.createTempDirectory("root").toFile()
        // checkIsRooted searches below the directory it is given as the file-system root: an empty
        // one gives false, and adding system/xbin/su gives true.
        assertFalse(checkIsRooted(root))
        File(root, "system/xbin").mkdirs()
        File(root, "system/xbin/su").writeText("")
        assertTrue(checkIsRooted(root))
        // On the device's real root, isRooted stays false until the build tags read test-keys, so
        // the tags alone are enough for a rooted result.
        ShadowBuild.setTags("test-keys")
        assertTrue(module.isRooted().await())
    }

    @Test
    fun createWidgetHandsTheMarketNamesOn() {
        var received: List<String>? = null
        // The callback is a static hook on AppContainer, so the test clears it at the end to keep
        // it out of later tests.
        AppContainer.createWidgetCallback = { received = it }
        // The module unwraps each StringHolder and passes the plain strings on in their original
        // order.
        HybridWidgetModule().androidCreateWidget(arrayOf(StringHolder("BTC_USDT"), StringHolder("ETH_USDT")))
        assertEquals(listOf("BTC_USDT", "ETH_USDT"), received)
        AppContainer.createWidgetCallback = null
    }
}
