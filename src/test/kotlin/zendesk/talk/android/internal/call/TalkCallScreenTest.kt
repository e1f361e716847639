package zendesk.talk.android.internal.call

import android.app.Notification
import android.app.NotificationManager
import android.os.Looper
import android.view.ViewGroup
import android.widget.TextView
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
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
        account.talk
        account.enqueueToken()
        val service = Robolectric.buildService(TalkCallService::class.java, TalkCallService.intent(app, "line-1", RecordingConsentAnswer.OPTED_IN))
            .also { service = it }.create().startCommand(0, 1)
        val screen = Robolectric.buildActivity(TalkCallActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        val views = screen.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as ViewGroup
        fun text(index: Int) = (views.getChildAt(index) as TextView).text.toString()

        idleMainLooperUntil(what = "the connection") { text(0) == "On call" }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertEquals("00:02", text(1))
        assertEquals("Calling…", shadowOf(service.get()).lastForegroundNotification.extras.getString(Notification.EXTRA_TITLE))
        val notifications = shadowOf(app.getSystemService(NotificationManager::class.java))
        assertEquals("On call", notifications.getNotification(4100).extras.getString(Notification.EXTRA_TITLE))
        views.getChildAt(2).performClick()
        views.getChildAt(3).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("Unmute" to "Phone", text(2) to text(3))

        views.getChildAt(4).performClick()
        idleMainLooperUntil(what = "the end of the call") { shadowOf(service.get()).isStoppedBySelf }
        assertEquals("Call ended", text(0))
        assertTrue(screen.isFinishing)
        assertEquals("""{"nickname":"line-1"}""", account.server.takeRequest().body.readUtf8())
    }
}
