/*
 * Follows a call from the service that runs it to the screen that shows it, on a mock account.
 * Starting the service makes it launch the call activity. Going by the asserted texts, the
 * children of that activity's content view, read by index, are the status text, the timer, the
 * mute button, the output button and the hang-up button. The call lives in the service, so screens
 * can be destroyed and rebuilt from the notification or a new start command and still show its
 * state.
 */
package zendesk.talk.android.internal.call

import android.app.Notification
import android.app.NotificationManager
import android.content.Intent
import android.media.AudioManager
import android.os.Looper
import android.view.ViewGroup
import android.widget.TextView
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import testsupport.idleMainLooperUntil
import zendesk.talk.android.RecordingConsentAnswer
import zendesk.talk.android.TalkServer
import zendesk.talk.android.internal.call.service.TalkCallService

@RunWith(RobolectricTestRunner::class)
class TalkCallScreenTest {
    private val app = RuntimeEnvironment.getApplication()
    private val account = TalkServer()
    private var service: ServiceController<TalkCallService>? = null

    @After
    fun stop() {
        service?.destroy()
        account.close()
    }

    @Test
    fun theServiceRunsTheCallThatTheScreenShowsUntilItEnds() {
        // Reading talk initialises the core SDK and Talk before the service needs them.
        account.talk
        account.enqueueToken()
        val service = Robolectric.buildService(TalkCallService::class.java, TalkCallService.intent(app, "line-1", RecordingConsentAnswer.OPTED_IN))
            .also { service = it }.create().startCommand(0, 1)
        var screen = Robolectric.buildActivity(TalkCallActivity::class.java, shadowOf(app).nextStartedActivity).setup()
        var views = screen.get().findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as ViewGroup
        fun text(index: Int) = (views.getChildAt(index) as TextView).text.toString()
        fun reopen(intent: Intent) {
            screen = Robolectric.buildActivity(TalkCallActivity::class.java, intent).setup()
            views = screen.get().findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as ViewGroup
            shadowOf(Looper.getMainLooper()).idle()
        }

        idleMainLooperUntil(what = "the connection") { text(0) == "On call" }
        // Two seconds of looper time bring the timer to 00:02.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertEquals("00:02", text(1))
        // The foreground notification keeps its starting title, while the notification under id
        // 4100 shows the call as on.
        assertEquals("Calling…", shadowOf(service.get()).lastForegroundNotification.extras.getString(Notification.EXTRA_TITLE))
        val notifications = shadowOf(app.getSystemService(NotificationManager::class.java))
        val ongoing = notifications.getNotification(4100)
        assertEquals("On call", ongoing.extras.getString(Notification.EXTRA_TITLE))
        views.getChildAt(2).performClick()
        views.getChildAt(3).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Each button label names the action it would take next. After muting it offers Unmute,
        // and after switching to the speakers it offers Phone.
        assertEquals("Unmute" to "Phone", text(2) to text(3))

        // Back leaves the call running; its notification and a repeated start bring the screen back.
        screen.get().onBackPressed()
        screen.pause().stop().destroy()
        // Rebuilt from the notification's saved intent, the screen shows the live call's state,
        // mute included.
        reopen(shadowOf(ongoing.contentIntent).savedIntent)
        assertEquals("On call" to "Unmute", text(0) to text(2))
        screen.pause().stop().destroy()
        // A second start command, with startId 2 for the same line, brings the screen back again.
        service.withIntent(TalkCallService.intent(app, "line-1", null)).startCommand(0, 2)
        reopen(shadowOf(app).nextStartedActivity)

        views.getChildAt(4).performClick()
        // Hanging up makes the service stop itself, and the screen then shows the end and
        // finishes.
        idleMainLooperUntil(what = "the end of the call") { shadowOf(service.get()).isStoppedBySelf }
        assertEquals("Call ended", text(0))
        assertTrue(screen.get().isFinishing)
        // The first call's token request posted that call's line id.
        assertEquals("""{"nickname":"line-1"}""", account.server.takeRequest().body.readUtf8())

        // The call ended on the speakers; the next one starts on the phone's headset.
        service.destroy()
        account.enqueueToken()
        this.service = Robolectric.buildService(TalkCallService::class.java, TalkCallService.intent(app, "line-2", null)).create().startCommand(0, 1)
        reopen(shadowOf(app).nextStartedActivity)
        idleMainLooperUntil(what = "the second connection") { text(0) == "On call" }
        assertEquals("Speaker", text(3))
        assertFalse(app.getSystemService(AudioManager::class.java).isSpeakerphoneOn)
    }
}
