/*
 * Applies the HttpLoggerWrapper logging setup to the OkHttp builder passed into
 * configureOkHttpClient.
 */
package zendesk.talk.android.internal.http

import okhttp3.OkHttpClient
import zendesk.core.CustomNetworkConfig
import javax.inject.Inject

internal class LoggingCustomNetworkConfig @Inject constructor() : CustomNetworkConfig() {

    override fun configureOkHttpClient(builder: OkHttpClient.Builder) {
        HttpLoggerWrapper.configureClientFromRestProvider(builder)
    }
}
