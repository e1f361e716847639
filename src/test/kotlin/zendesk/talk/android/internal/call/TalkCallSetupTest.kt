/*
 * Walks the call setup flow from a host activity to its end. startSetup starts the flow on a plain
 * host activity and builds the setup activity from the intent the host started. The current step
 * is the framework fragment in the content view. The flow loads the line status and shows a
 * permission step when the microphone is denied. It then starts the given success intent or,
 * without one, the call service. A cancel or a line with no agent available ends it.
 */
package zendesk.talk.android.internal.call

import android.Manifest.permission.RECORD_AUDIO
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager.PERMISSION_GRANTED
import android.os.Looper
import android.view.View
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testsupport.idleMainLooperUntil
import zendesk.talk.android.CallSetupIntentContract
import zendesk.talk.android.R
import zendesk.talk.android.TalkServer
import zendesk.talk.android.internal.call.service.TalkCallService
import zendesk.talk.android.internal.call.setup.TalkCallSetupActivity
import zendesk.talk.android.internal.call.setup.loading.TalkCallSetupLoadingFragment
import zendesk.talk.android.internal.call.setup.permissions.TalkCallSetupPermissionsFragment

@RunWith(RobolectricTestRunner::class)
class TalkCallSetupTest {
    private val app = RuntimeEnvironment.getApplication()
    private val account = TalkServer()

    @After
    fun stop() = account.close()

    private fun startSetup(successIntent: Intent?): TalkCallSetupActivity {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        account.talk.startCallSetupFlow(host, "line-1", successIntent)
        return Robolectric.buildActivity(TalkCallSetupActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
    }

    /**
     * Uses the framework fragment manager, not the support one.
     */
    @Suppress("DEPRECATION")
    private fun TalkCallSetupActivity.step() = fragmentManager.findFragmentById(android.R.id.content)

    @Suppress("DEPRECATION")
    private fun TalkCallSetupActivity.click(id: Int) {
        step().view.findViewById<View>(id).performClick()
        // Idling runs the work the click posts before the test checks its result.
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun theSetupLoadsTheLineAsksForTheMicrophoneAndStartsTheSuccessIntent() {
        shadowOf(app).denyPermissions(RECORD_AUDIO)
        val success = Intent(app, Activity::class.java)
        val setup = startSetup(success)
        // The status response is queued only after this check, so the loading step is seen while
        // the request waits.
        assertTrue(setup.step() is TalkCallSetupLoadingFragment)

        account.enqueue(200, """{"agent_available":true,"recording_consent":"opt_out"}""")
        idleMainLooperUntil(what = "the permission step") { setup.step() is TalkCallSetupPermissionsFragment }
        setup.click(R.id.talk_sdk_android_allow_btn)
        val request = shadowOf(setup).lastRequestedPermission
        // The allow button requests only the microphone, with request code 130.
        assertEquals(listOf(RECORD_AUDIO) to 130, request.requestedPermissions.toList() to request.requestCode)

        shadowOf(app).grantPermissions(RECORD_AUDIO)
        // The grant and the callback are both made by hand to stand for the user's answer.
        @Suppress("DEPRECATION")
        setup.onRequestPermissionsResult(130, arrayOf(RECORD_AUDIO), intArrayOf(PERMISSION_GRANTED))
        shadowOf(Looper.getMainLooper()).idle()

        val started = shadowOf(setup).nextStartedActivity
        assertEquals(success.component, started.component)
        assertTrue(started.hasExtra(CallSetupIntentContract.RECORDING_ANSWER_KEY))
        // The recording answer extra is present but reads back as null.
        assertNull(CallSetupIntentContract.getRecordingAnswer(started))
        assertTrue(setup.isFinishing)
    }

    @Test
    fun cancellingOrALineWithoutAgentsEndsTheSetup() {
        shadowOf(app).denyPermissions(RECORD_AUDIO)
        account.enqueue(200, """{"agent_available":true}""")
        val cancelled = startSetup(null)
        idleMainLooperUntil(what = "the permission step") { cancelled.step() is TalkCallSetupPermissionsFragment }
        cancelled.click(R.id.talk_sdk_android_cancel_btn)
        assertTrue(cancelled.isFinishing)

        account.enqueue(200, """{"agent_available":false}""")
        val unattended = startSetup(null)
        // With no agent available, the setup finishes on its own and starts neither an activity
        // nor the call service.
        idleMainLooperUntil(what = "the end of the setup") { unattended.isFinishing }
        assertNull(shadowOf(unattended).nextStartedActivity)
        assertNull(shadowOf(app).nextStartedService)
    }

    @Test
    fun withTheMicrophoneAllowedAndNoSuccessIntentTheCallScreenStarts() {
        // With the permission already granted, the test waits only for the setup to finish. With
        // no success intent, the call service is started instead.
        shadowOf(app).grantPermissions(RECORD_AUDIO)
        account.enqueue(200, """{"agent_available":true}""")
        val setup = startSetup(null)
        idleMainLooperUntil(what = "the end of the setup") { setup.isFinishing }

        assertEquals(TalkCallService::class.java.name, shadowOf(app).nextStartedService.component?.className)
    }
}
