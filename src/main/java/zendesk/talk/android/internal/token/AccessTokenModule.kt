/*
 * Dagger module that builds the Retrofit-backed AccessTokenRestService from the shared rest
 * service provider, passing along its custom network config so token calls use the same networking
 * setup.
 */
package zendesk.talk.android.internal.token

import dagger.Module
import dagger.Provides
import zendesk.talk.android.internal.TalkRestServiceProvider

@Module
internal class AccessTokenModule {
    @Provides
    fun provideAccessTokenService(
        talkRestServiceProvider: TalkRestServiceProvider
    ): AccessTokenRestService {
        return talkRestServiceProvider.restServiceProvider.createRestService(
            AccessTokenRestService::class.java,
            "1.4.0",
            "Talk",
            talkRestServiceProvider.customNetworkConfig
        )
    }
}
