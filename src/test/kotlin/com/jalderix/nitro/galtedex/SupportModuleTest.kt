/*
 * Tests the support module's chat and call features under Robolectric, against the support SDK's
 * test doubles: the order in which setup must happen, opening, restoring and dismissing chat
 * screens, JWT log-in with renewal through a JavaScript auth handler, storage clearing, and the
 * launcher relaunch that reopens a chat the system closed. Chat features need chatInitialize
 * first, and calls need an activity and callInitialize. After each test the chat is reset and
 * AppCompat's process-wide default night mode is restored. Helpers build the color sets and JWTs,
 * and turn the module's started intent into a running MessagingActivity for the assertions.
 */
package com.jalderix.nitro.galtedex

import android.app.Activity
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.widget.TextView
import androidx.appcompat.app.AppCompatDelegate
import com.galtedex.whitebitu.MainActivity
import com.galtedex.whitebitu.SupportAuthHandlerTaskService
import com.jalderix.nitro.core.Promise
import java.io.File
import java.util.Base64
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
import zendesk.messaging.android.MessagingActivity
import zendesk.talk.android.TalkServer
import zendesk.talk.android.internal.call.setup.TalkCallSetupActivity

@RunWith(RobolectricTestRunner::class)
class SupportModuleTest {
    private val app = RuntimeEnvironment.getApplication()
    private val module = HybridSupportModule()
    /**
     * Colors are ARGB ints: dark is the background for the dark theme and light the one for the
     * light theme, and the relaunch test checks that dark reaches the chat view.
     */
    private val dark = -0xdfdedc
    private val light = -0x1

    /**
     * Only the second field, the background, carries a color and all the others are zero, so the
     * conversation view's background is the one value to check.
     */
    private fun colors(background: Int) = SupportChatColors(
        0.0, background.toDouble(), 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0,
    )

    /**
     * Passes the dark color set first and the light set second; theme picks which set applies.
     */
    private fun initializeChat(theme: String = "light") =
        module.chatInitialize(SupportChatConfig("channel-key", colors(dark), colors(light), theme)).await()

    private fun jwt(externalId: String, expired: Boolean = false): String {
        val encoder = Base64.getUrlEncoder().withoutPadding()
        // expired adds an exp claim of 1, a time long past. For example, jwt("user-1") has the
        // claims {"external_id":"user-1"} encoded as base64url without padding, followed by a
        // literal signature part.
        val claims = """{"external_id":"$externalId"${if (expired) ""","exp":1""" else ""}}"""
        return listOf("""{"alg":"HS256"}""", claims).joinToString(".") { encoder.encodeToString(it.toByteArray()) } + ".signature"
    }

    /** The chat screen that the module just opened, created and resumed as the system would. */
    private fun openedChat(): ActivityController<MessagingActivity> {
        // nextStartedActivity removes the intent it returns, so each call consumes one launch; the
        // intent is then built into a real MessagingActivity, since Robolectric does not start
        // activities itself.
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(MessagingActivity::class.java.name, intent.component?.className)
        return Robolectric.buildActivity(MessagingActivity::class.java, intent).setup()
    }

    /**
     * The test double's chat screen shows the conversation as a TextView, the first child of the
     * content view.
     */
    private fun ActivityController<MessagingActivity>.conversation() = (get().window.decorView.findViewById<android.view.ViewGroup>(android.R.id.content).getChildAt(0) as TextView)

    @After
    fun reset() {
        module.chatReset()
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
    }

    @Test
    fun aCallNeedsAnActivityAndTalkThenStartsTheSetupFlow() {
        assertEquals("No Activity available", module.callStart("line-1").outcome().exceptionOrNull()?.message)
        val host = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The failures show the order of checks: an activity is required first, then Talk
        // initialization.
        assertEquals("Talk not initialized", module.callStart("line-1").outcome().exceptionOrNull()?.message)

        val account = TalkServer()
        // TalkServer serves a local HTTP endpoint whose URL is passed in as the server, and it is
        // closed at the end of the test.
        module.callInitialize(SupportCallConfig("app-id", "client-id", account.server.url("/").toString())).await()
        module.callStart("line-1").await()

        // The setup screen is started from the host activity, not from the application context.
        assertEquals(TalkCallSetupActivity::class.java.name, shadowOf(host).nextStartedActivity.component?.className)
        account.close()
    }

    @Test
    fun theChatRemembersTheLastConversationAndRestoresIt() {
        initializeChat()
        module.chatOpen().await()
        val added = openedChat().conversation().text

        // chatRestore opens a new chat screen that shows the same conversation text as the first
        // one.
        module.chatRestore().await()

        assertEquals(added, openedChat().conversation().text)
    }

    @Test
    fun loggingOutWithNobodyLoggedInSucceeds() {
        assertEquals("Zendesk instance not initialized", module.chatLogIn(jwt("user-1")).outcome().exceptionOrNull()?.message)
        initializeChat()

        // Logging out succeeds both before any log-in and after one.
        module.chatLogOut().await()
        module.chatLogIn(jwt("user-1")).await()
        module.chatLogOut().await()
        assertTrue(module.chatLogIn("not a token").outcome().isFailure)
    }

    @Test
    fun anExpiredTokenIsRenewedByTheJavaScriptHandlerWhileTheServiceRuns() {
        initializeChat()
        val renewed = Promise<String>()
        // The handler returns a promise that resolves to a second promise, renewed, which the test
        // resolves only after checking that the service started.
        module.chatSetAuthHandler(Variant_NullType_______Promise_Promise_String__.create { Promise.resolved(renewed) })

        val login = module.chatLogIn(jwt("user-1", expired = true))
        shadowOf(android.os.Looper.getMainLooper()).idle()
        // While the renewal is pending, the module keeps SupportAuthHandlerTaskService running,
        // and it stops the service once the new token arrives.
        assertEquals(SupportAuthHandlerTaskService::class.java.name, shadowOf(app).nextStartedService.component?.className)
        assertNull(shadowOf(app).nextStoppedService)
        renewed.resolve(jwt("user-1"))

        login.await()
        assertEquals(SupportAuthHandlerTaskService::class.java.name, shadowOf(app).nextStoppedService.component?.className)
        module.chatSetAuthHandler(null)
        // With no handler there is nothing to renew the expired token, so log-in fails.
        assertTrue(module.chatLogIn(jwt("user-1", expired = true)).outcome().isFailure)
    }

    @Test
    fun theModuleTracksTheChatScreensItOpenedAndClosesThem() {
        initializeChat()
        module.chatOpen().await()
        val first = openedChat().get()
        assertTrue(module.chatIsPresented())

        // chatDismiss finishes the tracked screen and clears the presented state.
        module.chatDismiss().await()
        assertTrue(first.isFinishing)
        assertFalse(module.chatIsPresented())

        module.chatOpen().await()
        val second = openedChat().get()
        // chatReset also finishes an open chat screen once the main looper runs, and leaves chat
        // uninitialized.
        module.chatReset()
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertTrue(second.isFinishing)
        assertEquals("Zendesk instance not initialized", module.chatOpen().outcome().exceptionOrNull()?.message)
    }

    @Test
    fun clearingStorageDeletesOnlyTheSupportSdksFiles() {
        // Files go into cache subfolders and into preferences, some named for the SDK and some for
        // the app, to show that clearing touches only the SDK's names.
        val sdkCache = File(app.cacheDir, "zendesk.messaging/a.json").apply { parentFile!!.mkdirs(); writeText("{}") }
        val appCache = File(app.cacheDir, "images/b.png").apply { parentFile!!.mkdirs(); writeText("x") }
        app.getSharedPreferences("zendesk.core", 0).edit().putString("k", "v").commit()
        app.getSharedPreferences("settings", 0).edit().putString("k", "v").commit()

        // The checks follow with no await or looper idling, so chatClearStorage finishes before it
        // returns.
        module.chatClearStorage()

        // The SDK's cache folder is removed as a whole, not only the file inside it.
        assertFalse(sdkCache.parentFile!!.exists())
        assertTrue(appCache.exists())
        assertFalse(File(app.applicationInfo.dataDir, "shared_prefs/zendesk.core.xml").exists())
        assertEquals("v", app.getSharedPreferences("settings", 0).getString("k", null))
    }

    @Test
    fun aLauncherRelaunchReopensAChatTheSystemClosedInTheChatsTheme() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup()
        initializeChat(theme = "dark")
        module.chatOpen().await()
        val chat = openedChat()
        val conversation = chat.conversation().text
        // The user leaves the app; the launcher's relaunch clears the task above the main screen.
        chat.pause().stop()
        main.newIntent(Intent(Intent.ACTION_MAIN))
        chat.destroy()

        // A chat destroyed without finish counts as closed by the system, so the relaunch starts a
        // MessagingActivity again with the same conversation.
        val restored = openedChat()
        assertEquals(conversation, restored.conversation().text)
        // Reopening applies the chat's dark theme to AppCompat's default night mode and the dark
        // color set to the view.
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())
        assertEquals(dark, (restored.conversation().background as ColorDrawable).color)
        // A chat that the user closed stays closed.
        restored.get().finish()
        restored.pause().stop().destroy()
        main.newIntent(Intent(Intent.ACTION_MAIN))
        // The user finished this chat, so the next launcher intent starts nothing.
        assertNull(shadowOf(app).nextStartedActivity)
        // chatInitialize is not awaited here and accepts the unknown theme name sepia, but
        // supportChatNightMode then throws IllegalArgumentException.
        module.chatInitialize(SupportChatConfig("channel-key", colors(dark), colors(light), "sepia"))
        try {
            module.supportChatNightMode()
            throw AssertionError("an unknown theme has a night mode")
        } catch (expected: IllegalArgumentException) {
        }
    }
}
