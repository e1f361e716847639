package zendesk.talk.android.internal.call

import zendesk.talk.android.AudioOutput

/**
 * What the call screen asks of the call.
 */
internal sealed class TalkCallViewAction {
    object Finish : TalkCallViewAction()
    object ToggleMute : TalkCallViewAction()
    object ToggleAudio : TalkCallViewAction()
    class ChangeAudio(val audioOutput: AudioOutput) : TalkCallViewAction()
}
