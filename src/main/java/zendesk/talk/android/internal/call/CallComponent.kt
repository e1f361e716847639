package zendesk.talk.android.internal.call

import zendesk.talk.android.internal.call.service.TalkCallService

/**
 * One component instance injects both the call activity and service.
 */
@CallScreenScope
internal interface CallComponent {
    fun inject(talkCallActivity: TalkCallActivity)

    fun inject(talkCallService: TalkCallService)

    interface Factory {
        fun create(): CallComponent
    }
}
