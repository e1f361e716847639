/*
 * Dagger subcomponent that injects dependencies into the call activity and the call service under
 * one call-screen scope.
 */
package zendesk.talk.android.internal.call

import dagger.Subcomponent
import zendesk.talk.android.internal.call.service.TalkCallService

@CallScreenScope
@Subcomponent
internal interface CallComponent {
    fun inject(talkCallActivity: TalkCallActivity)

    fun inject(talkCallService: TalkCallService)

    /**
     * Takes no arguments, so all bindings come from the parent graph.
     */
    @Subcomponent.Factory
    interface Factory {
        fun create(): CallComponent
    }
}
