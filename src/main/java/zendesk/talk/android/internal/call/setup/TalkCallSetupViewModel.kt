/*
 * Holds the setup step as a StateFlow that starts at Loading. start loads the line status once and
 * then moves to Cancelled, Ready or Permissions. cancelSetup, requestPermission and
 * onPermissionsResult move the step in response to the screens. The scope runs on the injected
 * main dispatcher and is cancelled in onCleared. The factory gets instances from the Dagger
 * provider.
 */
package zendesk.talk.android.internal.call.setup

import android.app.Activity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import javax.inject.Inject
import javax.inject.Provider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import zendesk.talk.android.LineStatusResult
import zendesk.talk.android.Talk
import zendesk.talk.android.internal.CoroutinesDispatchers
import zendesk.talk.android.internal.call.setup.permissions.PermissionHelper
import zendesk.talk.android.internal.call.setup.permissions.PermissionResult

/**
 * Every step is an object, so the activity's equality check on shownStep compares single
 * instances.
 */
internal sealed class TalkCallSetupStep {
    object Loading : TalkCallSetupStep()
    object Permissions : TalkCallSetupStep()
    object RequestPermission : TalkCallSetupStep()
    object Cancelled : TalkCallSetupStep()
    object Ready : TalkCallSetupStep()
}

/**
 * The steps before a call: the line's status is loaded, then the microphone permission is asked
 * for unless it is granted. A line that can't take a call, a cancel, or a permission that can't be
 * asked for again ends the setup.
 */
internal class TalkCallSetupViewModel @Inject constructor(
    private val talk: Talk,
    private val permissionHelper: PermissionHelper,
    coroutinesDispatchers: CoroutinesDispatchers
) : ViewModel() {

    private val scope = CoroutineScope(SupervisorJob() + coroutinesDispatchers.main)
    private val currentStep = MutableStateFlow<TalkCallSetupStep>(TalkCallSetupStep.Loading)
    /**
     * Guards against a second load when start is called again on the same instance.
     */
    private var started = false

    val step: StateFlow<TalkCallSetupStep> = currentStep

    fun start(digitalLine: String) {
        if (started) return
        started = true
        scope.launch {
            val lineStatus = talk.lineStatus(digitalLine)
            currentStep.value = when {
                // A failed status result and a line with no available agent both end the setup;
                // permission is checked only for a usable line.
                lineStatus !is LineStatusResult.Success || !lineStatus.agentAvailable -> TalkCallSetupStep.Cancelled
                permissionHelper.arePermissionGranted() -> TalkCallSetupStep.Ready
                else -> TalkCallSetupStep.Permissions
            }
        }
    }

    fun cancelSetup() {
        currentStep.value = TalkCallSetupStep.Cancelled
    }

    fun requestPermission() {
        currentStep.value = TalkCallSetupStep.RequestPermission
    }

    fun onPermissionsResult(activity: Activity, requestCode: Int, grantResults: IntArray) {
        // DENIED returns to Permissions so the user can ask again; only DENIED_NEVER_ASK_AGAIN
        // cancels.
        currentStep.value = when (permissionHelper.onPermissionsResult(activity, requestCode, grantResults)) {
            PermissionResult.GRANTED -> TalkCallSetupStep.Ready
            PermissionResult.DENIED -> TalkCallSetupStep.Permissions
            PermissionResult.DENIED_NEVER_ASK_AGAIN -> TalkCallSetupStep.Cancelled
            // A null result from the helper leaves the step as it is.
            null -> return
        }
    }

    override fun onCleared() {
        scope.cancel()
    }
}

internal class TalkCallSetupViewModelFactory @Inject constructor(
    private val provider: Provider<TalkCallSetupViewModel>
) : ViewModelProvider.Factory {

    /**
     * modelClass.cast throws ClassCastException when asked for any class the setup view model is
     * not an instance of.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T = modelClass.cast(provider.get())!!
}
