package zendesk.talk.android.internal.http

import com.google.gson.Gson
import dagger.Binds
import dagger.Module
import dagger.Provides
import jk.Q_2
import jk.S_2
import kk.a_2
import okhttp3.OkHttpClient
import zendesk.core.ApplicationConfiguration
import zendesk.core.CustomNetworkConfig
import zendesk.core.RestServiceProvider

@Module
internal abstract class HttpModule {

    /**
     * Any CustomNetworkConfig dependency receives the logging configuration.
     */
    @Binds
    abstract fun provideCustomNetworkConfiguration(loggingCustomNetworkConfig: LoggingCustomNetworkConfig): CustomNetworkConfig

    companion object {

        @JvmStatic
        @Provides
        fun provideOkHttp(
            restServiceProvider: RestServiceProvider,
            interceptor: UserAgentAndClientHeadersInterceptor
        ): OkHttpClient {
            // newBuilder derives from the core client, so it keeps the core settings and shares
            // its connection pool, while the header interceptor is added only to this client.
            return HttpLoggerWrapper.configureClientFromRestProvider(
                restServiceProvider.coreOkHttpClient
                    .newBuilder()
                    .addInterceptor(interceptor)
            ).build()
        }

        /**
         * Consumers must request this client with the same qualifier.
         */
        @JvmStatic
        @Provides
        @UnauthorizedRetrofit
        fun provideRetrofit(
            gson: Gson,
            applicationConfiguration: ApplicationConfiguration,
            okHttpClient: OkHttpClient
        ): S_2 {
            // Base URL, HTTP client and Gson converter, then build
            val builder = Q_2()
            builder.b(applicationConfiguration.zendeskUrl)
            builder.d(okHttpClient)
            builder.a(
                a_2.c(gson)
            )
            return builder.c()
        }

        @JvmStatic
        @Provides
        fun provideUserAgentInterceptor(): UserAgentAndClientHeadersInterceptor {
            // Version matches BuildConfigDataProvider.versionName; both are sent as the client
            // identity.
            return UserAgentAndClientHeadersInterceptor(
                "1.4.0",
                "Talk"
            )
        }
    }
}
