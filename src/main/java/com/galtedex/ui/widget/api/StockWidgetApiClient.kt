/*
 * Downloads the market list from StockWidgetConfig.BASE_URL and turns the JSON "data" array into
 * StockWidgetMarketDto values. fetchMarkets runs the blocking OkHttp call on the IO dispatcher. It
 * returns null for a non-2xx status or a missing body, and otherwise hands the body text to
 * parseMarkets.
 */
package com.galtedex.ui.widget.api

import com.galtedex.ui.widget.models.StockWidgetMarketDto
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONObject
import java.util.concurrent.TimeUnit

object StockWidgetApiClient {

    private const val CONNECT_READ_TIMEOUT_SEC = 4L
    /**
     * Limits the whole call to 8 seconds, even if connect and read each stay within their own
     * 4-second limit.
     */
    private const val CALL_TIMEOUT_SEC = 8L

    // Single shared OkHttpClient — connection pool is reused across calls
    private val client = OkHttpClient.Builder()
        .connectTimeout(CONNECT_READ_TIMEOUT_SEC, TimeUnit.SECONDS)
        .readTimeout(CONNECT_READ_TIMEOUT_SEC, TimeUnit.SECONDS)
        .callTimeout(CALL_TIMEOUT_SEC, TimeUnit.SECONDS)
        .build()

    /**
     * Fetches all markets on the IO dispatcher.
     *
     * @return Parsed list of [StockWidgetMarketDto], or null if the response was not successful.
     * @throws IOException on network-level failure.
     */
    suspend fun fetchMarkets(): List<StockWidgetMarketDto>? = withContext(Dispatchers.IO) {
        val request = Request.Builder()
            .url(StockWidgetConfig.BASE_URL)
            .build()

        // use closes the response on every path, including both early null returns.
        client.newCall(request).execute().use { response ->
            if (!response.isSuccessful) return@withContext null
            val body = response.body?.string() ?: return@withContext null
            parseMarkets(body)
        }
    }

    // ── JSON parsing ───────────────────────────────────────────────────────

    private fun parseMarkets(json: String): List<StockWidgetMarketDto> {
        // A missing "data" key or a non-object entry throws JSONException out of fetchMarkets.
        val arr = JSONObject(json).getJSONArray("data")
        return (0 until arr.length()).map { i ->
            val obj = arr.getJSONObject(i)
            // Every field is required except moneyPrecision, which falls back to 2.
            StockWidgetMarketDto(
                market  = obj.getString("market"),
                price   = obj.getString("price"),
                volume  = obj.getString("volume"),
                dynamic = obj.getString("dynamic"),
                moneyPrecision = obj.optInt("moneyPrecision", 2)
            )
        }
    }
}
