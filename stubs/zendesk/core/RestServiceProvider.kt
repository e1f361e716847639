// Stand-in for the support SDK's core REST provider (zendesk.core, not served by any registry):
// Retrofit services with Gson against the configured Zendesk URL, over one shared OkHttp client
// that each library may configure further.
package zendesk.core

import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class RestServiceProvider(private val configuration: ApplicationConfiguration) {
    val coreOkHttpClient: OkHttpClient = OkHttpClient()

    fun <E> createRestService(clazz: Class<E>, libraryVersion: String, libraryName: String, config: CustomNetworkConfig): E {
        // The library's name and version would only label its requests.
        val builder = coreOkHttpClient.newBuilder()
        config.configureOkHttpClient(builder)
        return Retrofit.Builder()
            .baseUrl(configuration.zendeskUrl)
            .client(builder.build())
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(clazz)
    }
}

abstract class CustomNetworkConfig {
    open fun configureOkHttpClient(builder: OkHttpClient.Builder) {}
}
