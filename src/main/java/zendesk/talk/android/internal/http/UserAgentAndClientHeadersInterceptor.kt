package zendesk.talk.android.internal.http

import android.os.Build
import java.util.Locale
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Sends the SDK's identity with each request, in the same form as the call's user agent.
 */
internal class UserAgentAndClientHeadersInterceptor(
    private val version: String = "1.4.0",
    private val variant: String = "Talk"
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request().newBuilder()
            .header("User-Agent", String.format(Locale.US, "Zendesk-SDK/%s Android/%d Variant/%s", version, Build.VERSION.SDK_INT, variant))
            .header("X-Zendesk-Client", "mobile/android/sdk/${variant.lowercase(Locale.US)}")
            .header("X-Zendesk-Client-Version", version)
            .build()
        return chain.proceed(request)
    }
}
