/*
 * Provides the Dagger bindings for the HTTP stack used by Talk. The OkHttp client extends the core
 * client from RestServiceProvider with a header interceptor and logging, and that client, the
 * Zendesk URL and Gson back a Retrofit instance exposed only under the UnauthorizedRetrofit
 * qualifier.
 */
package zendesk.talk.android.internal.http

import com.google.gson.Gson
import dagger.Binds
import dagger.Module
import dagger.Provides
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import zendesk.core.ApplicationConfiguration
import zendesk.core.CustomNetworkConfig
import zendesk.core.RestServiceProvider

@Module
internal abstract class HttpModule {

    /**
     * Whoever asks for CustomNetworkConfig receives LoggingCustomNetworkConfig.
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
            // newBuilder starts from the core client's settings, so the core client itself is left
            // unchanged.
            return HttpLoggerWrapper.configureClientFromRestProvider(
                restServiceProvider.coreOkHttpClient
                    .newBuilder()
                    .addInterceptor(interceptor)
            ).build()
        }

        @JvmStatic
        @Provides
        @UnauthorizedRetrofit
        fun provideRetrofit(
            gson: Gson,
            applicationConfiguration: ApplicationConfiguration,
            okHttpClient: OkHttpClient
        ): Retrofit {
            // Base URL, HTTP client and Gson converter, then build
            val builder = Retrofit.Builder()
            // Retrofit rejects a base URL whose path does not end with a slash.
            builder.baseUrl(applicationConfiguration.zendeskUrl)
            builder.client(okHttpClient)
            builder.addConverterFactory(
                GsonConverterFactory.create(gson)
            )
            return builder.build()
        }

        @JvmStatic
        @Provides
        fun provideUserAgentInterceptor(): UserAgentAndClientHeadersInterceptor {
            return UserAgentAndClientHeadersInterceptor(
                "1.4.0",
                "Talk"
            )
        }
    }
}
