/*
 * Maps the interfaces used inside the Talk graph to their implementations without factory code:
 * Dagger builds each implementation through its injectable constructor and supplies it wherever
 * the interface is requested, including ZendeskTalk for the public Talk type.
 */
package zendesk.talk.android.internal

import dagger.Binds
import dagger.Module

import zendesk.talk.android.Talk
import zendesk.talk.android.internal.call.audio.CallAudioManager
import zendesk.talk.android.internal.call.audio.CallAudioManagerImpl
import zendesk.talk.android.internal.config.BuildConfigDataProvider
import zendesk.talk.android.internal.config.ConfigDataProvider

@Module
internal interface BindsModule {

    @Binds
    fun bindConfigDataProvider(
        buildConfigDataProvider: BuildConfigDataProvider
    ): ConfigDataProvider

    @Binds
    fun bindCallAudioManager(
        callAudioManager: CallAudioManagerImpl
    ): CallAudioManager

    @Binds
    fun bindTalk(
        zendeskTalk: ZendeskTalk
    ): Talk

    @Binds
    fun bindsCoroutineDispatchers(
        dispatchersImpl: CoroutineDispatchersImpl
    ): CoroutinesDispatchers
}
