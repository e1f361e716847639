/*
 * A Dagger module that hands out the application context, rest service provider and application
 * configuration taken from CoreModule, a single-thread executor and the line status REST service;
 * it pulls in the HTTP and access token modules too.
 */
package zendesk.talk.android.internal

import android.content.Context
import dagger.Module
import dagger.Provides
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import zendesk.core.ApplicationConfiguration
import zendesk.core.CoreModule
import zendesk.core.RestServiceProvider
import zendesk.talk.android.internal.http.HttpModule
import zendesk.talk.android.internal.status.LineStatusRestService
import zendesk.talk.android.internal.token.AccessTokenModule

/**
 * What Talk takes from the core SDK, and its REST services.
 */
@Module(includes = [HttpModule::class, AccessTokenModule::class])
internal class ConfigurationModule {

    @Provides
    fun provideContext(coreModule: CoreModule): Context = coreModule.applicationContext

    @Provides
    fun provideRestServiceProvider(coreModule: CoreModule): RestServiceProvider = coreModule.restServiceProvider

    @Provides
    fun provideApplicationConfiguration(coreModule: CoreModule): ApplicationConfiguration =
        coreModule.applicationConfiguration

    /**
     * Runs the GSM call-state callbacks; one thread for the whole component.
     */
    @Provides
    @TalkScope
    fun provideExecutorService(): ExecutorService = Executors.newSingleThreadExecutor()

    /**
     * Unscoped, so each request builds a new service through the Talk rest service provider,
     * passing the literal strings 1.4.0 and Talk along with the provider's custom network config.
     */
    @Provides
    fun provideLineStatusService(talkRestServiceProvider: TalkRestServiceProvider): LineStatusRestService =
        talkRestServiceProvider.restServiceProvider.createRestService(
            LineStatusRestService::class.java,
            "1.4.0",
            "Talk",
            talkRestServiceProvider.customNetworkConfig
        )
}
