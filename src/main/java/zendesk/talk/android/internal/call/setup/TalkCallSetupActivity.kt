/*
 * Runs the setup steps for a call on a digital line. onCreate injects the fields, starts the view
 * model with the line from the launch intent, and collects the view model's step flow on the main
 * thread. Each step becomes a fragment swap, a system permission request, or a finish. Permission
 * results come back through onRequestPermissionsResult and go to the view model, which emits the
 * next step. The companion builds the launch intent that carries the line and the optional success
 * intent.
 */
package zendesk.talk.android.internal.call.setup

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import zendesk.talk.android.CallSetupIntentContract
import zendesk.talk.android.RecordingConsentAnswer
import zendesk.talk.android.Talk
import zendesk.talk.android.internal.ZendeskTalk
import zendesk.talk.android.internal.call.setup.loading.TalkCallSetupLoadingFragment
import zendesk.talk.android.internal.call.setup.permissions.PermissionHelper
import zendesk.talk.android.internal.call.setup.permissions.TalkCallSetupPermissionsFragment
import zendesk.talk.android.internal.utils.parcelable

/**
 * Hosts the setup steps. When they are done it starts the success intent, with the recording
 * answer under CallSetupIntentContract's key, or the call screen when there is no such intent.
 * No step asks about recording, so the answer is null and the line's default applies.
 */
internal class TalkCallSetupActivity : FragmentActivity() {

    @Inject
    internal lateinit var viewModelFactory: TalkCallSetupViewModelFactory

    @Inject
    internal lateinit var permissionHelper: PermissionHelper

    @Inject
    internal lateinit var talk: Talk

    /**
     * Lazy, so the factory is first read after inject has set it in onCreate; reading the lateinit
     * field earlier would throw.
     */
    private val viewModel: TalkCallSetupViewModel by lazy {
        ViewModelProvider(this, viewModelFactory)[TalkCallSetupViewModel::class.java]
    }

    /**
     * Cancelled in onDestroy. The StateFlow hands its current value to each new collector, so a
     * recreated activity shows the step the surviving view model is on.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)
    /**
     * Tracks the last step shown as a fragment. Example: Permissions, then RequestPermission, then
     * a denial back to Permissions leaves the permissions fragment in place instead of replacing
     * it with a fresh one.
     */
    private var shownStep: TalkCallSetupStep? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection comes before super.onCreate so the fields are set before anything restored
        // during super.onCreate runs.
        ZendeskTalk.talkComponent.callSetupComponentFactory().create().inject(this)
        super.onCreate(savedInstanceState)
        // Throws IllegalArgumentException if the extra is absent; the companion's intent always
        // puts it.
        val digitalLine = requireNotNull(intent.getStringExtra(EXTRA_DIGITAL_LINE))
        // start does nothing after its first call on the same view model, so recreating the
        // activity doesn't reload the line status.
        viewModel.start(digitalLine)
        scope.launch { viewModel.step.collect { show(it, digitalLine) } }
    }

    override fun onDestroy() {
        scope.cancel()
        super.onDestroy()
    }

    @Deprecated("Deprecated in Java")
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // The view model leaves the step unchanged when the helper gives no result for this
        // request.
        viewModel.onPermissionsResult(this, requestCode, grantResults)
    }

    private fun show(step: TalkCallSetupStep, digitalLine: String) {
        when (step) {
            TalkCallSetupStep.Loading -> showFragment(step, TalkCallSetupLoadingFragment.newInstance())
            TalkCallSetupStep.Permissions -> showFragment(step, TalkCallSetupPermissionsFragment.newInstance())
            // This does not touch shownStep, so the permissions fragment stays on screen under the
            // system dialog.
            TalkCallSetupStep.RequestPermission -> permissionHelper.requestPermission(this)
            TalkCallSetupStep.Cancelled -> finish()
            TalkCallSetupStep.Ready -> {
                val answer: RecordingConsentAnswer? = null
                val successIntent = intent.parcelable<Intent>(EXTRA_SUCCESS_INTENT)
                if (successIntent != null) {
                    // The copy constructor adds the extra to a new Intent, so the one stored in
                    // this activity's intent is left as it was.
                    startActivity(Intent(successIntent).putExtra(CallSetupIntentContract.RECORDING_ANSWER_KEY, answer))
                } else {
                    talk.startCallScreen(this, digitalLine, answer)
                }
                finish()
            }
        }
    }

    private fun showFragment(step: TalkCallSetupStep, fragment: Fragment) {
        // Skips the replace when the same step is already on screen.
        if (shownStep == step) return
        shownStep = step
        supportFragmentManager.beginTransaction().replace(android.R.id.content, fragment).commit()
    }

    companion object {
        private const val EXTRA_DIGITAL_LINE = "digital_line"
        private const val EXTRA_SUCCESS_INTENT = "success_intent"

        fun intent(context: Context, digitalLine: String, successIntent: Intent?): Intent =
            Intent(context, TalkCallSetupActivity::class.java)
                .putExtra(EXTRA_DIGITAL_LINE, digitalLine)
                .putExtra(EXTRA_SUCCESS_INTENT, successIntent)
                .addFlags(if (context is android.app.Activity) 0 else Intent.FLAG_ACTIVITY_NEW_TASK)
    }
}
