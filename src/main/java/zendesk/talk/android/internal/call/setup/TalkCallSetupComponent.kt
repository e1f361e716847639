/*
 * A Dagger subcomponent, made through its Factory, that injects the setup activity and the
 * permissions fragment.
 */
package zendesk.talk.android.internal.call.setup

import dagger.Subcomponent
import zendesk.talk.android.internal.call.setup.permissions.TalkCallSetupPermissionsFragment

@Subcomponent
internal interface TalkCallSetupComponent {
    fun inject(talkCallSetupActivity: TalkCallSetupActivity)

    fun inject(talkCallSetupPermissionsFragment: TalkCallSetupPermissionsFragment)

    @Subcomponent.Factory
    interface Factory {
        fun create(): TalkCallSetupComponent
    }
}
