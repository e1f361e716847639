/*
 * Root Dagger graph for Talk, assembled from four modules with the given CoreModule bound as an
 * instance. It hands out the ZendeskTalk entry point and factories for the call and call-setup
 * subcomponents; TalkScope bindings exist once per component.
 */
package zendesk.talk.android.internal

import dagger.BindsInstance
import dagger.Component

import zendesk.core.CoreModule
import zendesk.talk.android.internal.call.CallComponent
import zendesk.talk.android.internal.call.setup.TalkCallSetupComponent

@Component(
    modules = [
        ConfigurationModule::class,
        SerializationModule::class,
        BindsModule::class,
        AndroidModule::class
    ]
)
@TalkScope
internal interface TalkComponent {
    @Component.Factory
    interface Factory {
        fun create(@BindsInstance coreModule: CoreModule): TalkComponent
    }

    fun talk(): ZendeskTalk

    fun callComponentFactory(): CallComponent.Factory

    fun callSetupComponentFactory(): TalkCallSetupComponent.Factory
}
