package zendesk.talk.android.internal.http

import android.util.Log
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

internal object HttpLoggerWrapper {
    private const val TAG = "TalkHttp"

    /**
     * Logs each request line and response status to logcat, and returns the builder for chaining.
     */
    fun configureClientFromRestProvider(builder: OkHttpClient.Builder): OkHttpClient.Builder =
        builder.addInterceptor(
            HttpLoggingInterceptor { message -> Log.d(TAG, message) }
                .setLevel(HttpLoggingInterceptor.Level.BASIC)
        )
}
