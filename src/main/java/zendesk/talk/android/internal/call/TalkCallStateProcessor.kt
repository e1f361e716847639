/*
 * Turns a call result and its status stream into a flow of UI states, and applies user actions and
 * ongoing GSM calls to a current state. An action on a state with no call is queued in a mutable
 * list. The next Success result replays that list before it follows the status stream.
 */
package zendesk.talk.android.internal.call

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart
import zendesk.talk.android.AudioOutput
import zendesk.talk.android.CallStatus
import zendesk.talk.android.TalkCall
import zendesk.talk.android.TalkCallResult
import zendesk.talk.android.internal.call.TalkCallState.Ended.NetworkError
import zendesk.talk.android.internal.call.TalkCallState.Ended.Twilio
import zendesk.talk.android.internal.call.TalkCallState.Ended.User
import zendesk.talk.android.internal.call.TalkCallState.Failed.Token
import zendesk.talk.android.internal.call.TalkCallState.Failed.TwilioError
import zendesk.talk.android.internal.call.TalkCallState.InProgress
import zendesk.talk.android.internal.call.TalkCallState.Loading
import zendesk.talk.android.internal.call.TalkCallViewAction.ChangeAudio
import zendesk.talk.android.internal.call.TalkCallViewAction.Finish
import zendesk.talk.android.internal.call.TalkCallViewAction.ToggleAudio
import zendesk.talk.android.internal.call.TalkCallViewAction.ToggleMute
import javax.inject.Inject

internal class TalkCallStateProcessor @Inject constructor() {

    // Actions requested before a call exists; applied once the call becomes available.
    private val pendingViewActions = mutableListOf<TalkCallViewAction>()

    /**
     * A Failure yields a single Token state. If a Finish was queued, the Success case emits a lone
     * User state instead of following the status stream.
     */
    fun process(inputState: TalkCallResult): Flow<TalkCallState> {
        return when (inputState) {
            is TalkCallResult.Success -> {
                process(
                    flushPendingActions(inputState.talkCall)
                        ?: Loading(inputState.talkCall),
                    inputState.statusChanges
                )
            }
            is TalkCallResult.Failure -> flowOf(Token(null))
        }
    }

    /**
     * During a GSM call, the call is disconnected and the state becomes a user end that keeps the
     * elapsed time and mute flag. Otherwise the state is returned unchanged.
     */
    fun process(state: TalkCallState, hasOngoingGsmCall: Boolean): TalkCallState {
        return if (hasOngoingGsmCall) {
            state.call?.disconnect()
            User(state.call, state.timeElapsed, state.muted)
        } else {
            state
        }
    }

    fun process(previousState: TalkCallState, viewAction: TalkCallViewAction): TalkCallState {
        return nextState(viewAction, previousState)
    }

    /**
     * Only Loading and InProgress follow the status stream. Any other state, such as the User
     * state left by a queued Finish, is emitted once.
     */
    private fun process(state: TalkCallState, status: Flow<CallStatus>): Flow<TalkCallState> {
        return when (state) {
            is Loading -> success(status, state.call)
            is InProgress -> success(status, state.call)
            else -> flowOf(state)
        }
    }

    /**
     * Reconnecting drops back to Loading, and reconnected starts a fresh InProgress with elapsed
     * time 0; success takes the mute flag from the call.
     */
    private fun process(call: TalkCall?, callStatus: CallStatus) = when (callStatus) {
        CallStatus.CALL_CONNECTED -> InProgress(call = call)
        CallStatus.CALL_DISCONNECTED -> Twilio(call = call)
        CallStatus.CALL_FAILED -> TwilioError(call = call)
        CallStatus.CALL_RECONNECTING -> Loading(call = call)
        CallStatus.CALL_RECONNECTED -> InProgress(call = call)
        CallStatus.CALL_DISCONNECTED_CONNECTION_ERROR -> NetworkError(call = call)
    }

    private fun success(callStatus: Flow<CallStatus>, call: TalkCall?): Flow<TalkCallState> {
        // Repeated statuses are dropped before mapping. Each mapped state starts with an elapsed
        // time of 0 and reads the mute flag from the call at that moment.
        val states = callStatus.distinctUntilChanged().map {
            process(call, it).copy(muted = call?.isMuted == true)
        }
        // Loading is emitted before the first status arrives, so a starting state is shown at
        // once.
        return states.onStart {
            emit(Loading(call, muted = call?.isMuted == true))
        }
    }

    private fun nextState(talkCallViewAction: TalkCallViewAction, previous: TalkCallState): TalkCallState {
        val talkCall = previous.call
        return when (talkCallViewAction) {
            // Without a call, the User state is still returned, and Finish is queued so that it
            // disconnects the call later.
            Finish -> {
                val next = User(talkCall, previous.timeElapsed, previous.muted)
                maybeAction(previous, next, talkCallViewAction) { call, _ ->
                    call.disconnect()
                    next
                }
            }
            // The call's own mute flag is flipped, not the state's, and the new value is stored in
            // the state. For example, a muted call yields a state with muted set to false.
            ToggleMute -> maybeAction(previous, previous, talkCallViewAction) { call, state ->
                state.copy(muted = toggleMute(call))
            }
            ToggleAudio -> maybeAction(previous, previous, talkCallViewAction) { call, state ->
                toggleAudio(call)
                state
            }
            is ChangeAudio -> maybeAction(previous, previous, talkCallViewAction) { call, state ->
                call.audioOutput = talkCallViewAction.audioOutput
                state
            }
        }
    }

    /**
     * Runs the action on the current state's call. If there is no call yet, it queues the action
     * and returns defaultState instead.
     */
    private fun maybeAction(
        currentState: TalkCallState,
        defaultState: TalkCallState,
        viewAction: TalkCallViewAction,
        action: (TalkCall, TalkCallState) -> TalkCallState
    ): TalkCallState {
        val talkCall = currentState.call
        return if (talkCall == null) {
            pendingViewActions.add(viewAction)
            defaultState
        } else {
            action(talkCall, currentState)
        }
    }

    private fun flushPendingActions(call: TalkCall): TalkCallState? {
        var nextState: TalkCallState? = null
        // Queued actions replay in order. A Finish sets the result to User with the mute flag as
        // it stands at that point. Toggles queued after it still run on the disconnected call.
        pendingViewActions.forEach {
            when (it) {
                Finish -> {
                    call.disconnect()
                    nextState = User(call, muted = call.isMuted)
                }
                ToggleMute -> toggleMute(call)
                ToggleAudio -> toggleAudio(call)
                is ChangeAudio -> call.audioOutput = it.audioOutput
            }
        }
        // Clearing the queue keeps these actions from being replayed for a later result.
        pendingViewActions.clear()
        return nextState
    }

    private fun toggleAudio(call: TalkCall) {
        // Bluetooth output is left as it is. Only speakers and headset swap.
        call.audioOutput = when (call.audioOutput) {
            AudioOutput.SPEAKERS -> AudioOutput.HEADSET
            AudioOutput.HEADSET -> AudioOutput.SPEAKERS
            AudioOutput.BLUETOOTH -> AudioOutput.BLUETOOTH
        }
    }

    private fun toggleMute(call: TalkCall): Boolean {
        val muted = !call.isMuted
        call.mute(muted)
        return muted
    }
}
