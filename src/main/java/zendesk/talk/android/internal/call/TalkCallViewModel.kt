package zendesk.talk.android.internal.call

import androidx.lifecycle.ViewModel
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.launch
import zendesk.talk.android.AudioDevice
import zendesk.talk.android.CallData
import zendesk.talk.android.Talk
import zendesk.talk.android.TalkCallResult
import zendesk.talk.android.internal.CoroutinesDispatchers
import zendesk.talk.android.internal.call.gsm.GsmStateProvider

/**
 * The call that the call service runs and the call screen shows. It lives as long as the call
 * component, not the screen, so the call goes on when the screen closes.
 */
@CallScreenScope
internal class TalkCallViewModel @Inject constructor(
    private val talk: Talk,
    private val stateProcessor: TalkCallStateProcessor,
    private val gsmStateProvider: GsmStateProvider,
    private val distinctChecker: TalkCallStateDistinctChecker,
    private val coroutinesDispatchers: CoroutinesDispatchers
) : ViewModel() {

    private val currentState = MutableStateFlow<TalkCallState>(TalkCallState.Loading())
    private val devices = MutableStateFlow<List<AudioDevice>>(emptyList())
    private var scope: CoroutineScope? = null

    val state: Flow<TalkCallState> = currentState.distinctUntilChanged(distinctChecker::areEquivalent)

    val audioDevices: StateFlow<List<AudioDevice>> = devices

    val latestState: TalkCallState
        get() = currentState.value

    /**
     * Places the call, then follows its states, a GSM call that would end it, and its elapsed
     * seconds while in progress.
     */
    fun start(callData: CallData) {
        if (scope != null) return
        val scope = CoroutineScope(SupervisorJob() + coroutinesDispatchers.main).also { scope = it }
        scope.launch {
            val result = talk.createCall(callData)
            if (result is TalkCallResult.Success) {
                launch { result.availableAudioDevices.collect { devices.value = it } }
            }
            stateProcessor.process(result).collect { currentState.value = it }
        }
        scope.launch {
            gsmStateProvider.get().collect { currentState.value = stateProcessor.process(currentState.value, it) }
        }
        scope.launch {
            while (true) {
                delay(SECOND)
                val state = currentState.value
                if (state is TalkCallState.InProgress) currentState.value = state.copy(newTime = state.timeElapsed + 1)
            }
        }
    }

    fun onViewAction(viewAction: TalkCallViewAction) {
        currentState.value = stateProcessor.process(currentState.value, viewAction)
    }

    /**
     * Ends the call if it still runs, and stops following it.
     */
    fun stop() {
        val state = currentState.value
        if (state is TalkCallState.Loading || state is TalkCallState.InProgress) onViewAction(TalkCallViewAction.Finish)
        scope?.cancel()
    }

    private companion object {
        const val SECOND = 1000L
    }
}
