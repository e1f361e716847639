/*
 * Adds two helpers for every call state. copy rebuilds the same subclass with a new elapsed time
 * or mute flag and keeps the call. toTitle maps a state's group to its title string resource.
 */
@file:JvmName("TalkCallStateKt")

package zendesk.talk.android.internal.call

import androidx.annotation.StringRes
import zendesk.talk.android.R
import zendesk.talk.android.internal.call.TalkCallState.Ended
import zendesk.talk.android.internal.call.TalkCallState.Ended.NetworkError
import zendesk.talk.android.internal.call.TalkCallState.Ended.Twilio
import zendesk.talk.android.internal.call.TalkCallState.Ended.User
import zendesk.talk.android.internal.call.TalkCallState.Failed
import zendesk.talk.android.internal.call.TalkCallState.Failed.Token
import zendesk.talk.android.internal.call.TalkCallState.Failed.TwilioError
import zendesk.talk.android.internal.call.TalkCallState.InProgress
import zendesk.talk.android.internal.call.TalkCallState.Loading

internal fun TalkCallState.copy(
    newTime: Long = timeElapsed,
    muted: Boolean = this.muted
): TalkCallState {
    // The when is exhaustive over the sealed leaves, so a new state subclass needs a new branch
    // here or the code will not compile.
    return when (this) {
        is Loading -> Loading(call, newTime, muted)
        is InProgress -> InProgress(call, newTime, muted)
        is User -> User(call, newTime, muted)
        is Twilio -> Twilio(call, newTime, muted)
        is NetworkError -> NetworkError(call, newTime, muted)
        is Token -> Token(call, newTime, muted)
        is TwilioError -> TwilioError(call, newTime, muted)
    }
}

@StringRes
internal fun TalkCallState.toTitle(): Int {
    // Titles are chosen by group, so all Ended leaves share one title and all Failed leaves share
    // another.
    return when (this) {
        is Loading -> R.string.call_view_call_starting
        is InProgress -> R.string.call_view_progress_title
        is Ended -> R.string.call_view_call_ended
        is Failed -> R.string.call_view_call_failed
    }
}
