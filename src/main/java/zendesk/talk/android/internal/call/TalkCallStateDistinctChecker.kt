/*
 * Decides whether two consecutive states count as the same. Any two Ended states match, and so do
 * any two Failed states. Two InProgress states match only when their time and mute flag agree. Any
 * other pair matches only by exact class, ignoring time and mute.
 */
package zendesk.talk.android.internal.call

import javax.inject.Inject

internal class TalkCallStateDistinctChecker @Inject constructor() {

    fun areEquivalent(old: TalkCallState?, state: TalkCallState?): Boolean {
        if (old == null || state == null) return false

        if (old is TalkCallState.Ended && state is TalkCallState.Ended) return true

        if (old is TalkCallState.Failed && state is TalkCallState.Failed) return true

        // In-progress states differ whenever the elapsed time or the mute flag changes.
        if (old is TalkCallState.InProgress && state is TalkCallState.InProgress) {
            return old.timeElapsed == state.timeElapsed && old.muted == state.muted
        }

        if (old.javaClass == state.javaClass) return true

        return false
    }
}
