package com.galtedex.ui.widget

import android.content.Context
import android.content.SharedPreferences
import android.database.sqlite.SQLiteDatabase
import com.galtedex.ui.widget.api.StockWidgetApiClient
import com.galtedex.ui.widget.models.StockWidgetMarketDto
import com.galtedex.ui.widget.models.StockWidgetPublicMarketEntity
import java.io.IOException
import org.json.JSONArray
import org.json.JSONObject

/**
 * The market names chosen for each widget id, and the markets last fetched for all widgets.
 */
object StockWidgetStorage {
    private const val PREFERENCES = "stock_widget"
    private const val KEY_CACHED_MARKETS = "cached_markets"
    private const val KEY_ROOM_MIGRATED = "room_migrated"
    private const val LEGACY_DATABASE = "stock_widget_database"

    private fun preferences(context: Context): SharedPreferences =
        context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE)

    private fun marketsKey(widgetId: Int) = "markets_$widgetId"

    fun getMarketNames(context: Context, widgetId: Int): List<String> {
        val json = preferences(context).getString(marketsKey(widgetId), null) ?: return emptyList()
        val array = JSONArray(json)
        return List(array.length()) { array.getString(it) }
    }

    fun saveMarketNames(context: Context, widgetId: Int, names: List<String>) {
        preferences(context).edit().putString(marketsKey(widgetId), JSONArray(names).toString()).apply()
    }

    fun deleteWidget(context: Context, widgetIds: IntArray) {
        val editor = preferences(context).edit()
        widgetIds.forEach { editor.remove(marketsKey(it)) }
        editor.apply()
    }

    fun getCachedMarkets(context: Context): List<StockWidgetPublicMarketEntity> {
        val array = JSONArray(preferences(context).getString(KEY_CACHED_MARKETS, null) ?: return emptyList())
        return List(array.length()) { index ->
            val market = array.getJSONObject(index)
            StockWidgetPublicMarketEntity(
                market = market.getString("market"),
                lastPrice = market.getString("lastPrice"),
                volume = market.optString("volume").ifEmpty { null },
                change = market.getString("change"),
                equivalent = market.getString("equivalent"),
                moneyPrecision = market.getInt("moneyPrecision"),
            )
        }
    }

    // Throws when the request fails; the markets cached before stay.
    suspend fun fetchAndCacheMarkets(context: Context) {
        val markets = StockWidgetApiClient.fetchMarkets() ?: throw IOException("Markets request was not successful")
        val stableCoin = context.getBaseStableCoin()
        val prices = markets.associate { it.market to it.price }
        val cached = JSONArray()
        markets.forEach { dto ->
            cached.put(
                JSONObject()
                    .put("market", dto.market)
                    .put("lastPrice", dto.price)
                    .put("volume", dto.volume)
                    .put("change", dto.dynamic)
                    .put("equivalent", equivalentOf(dto, stableCoin, prices))
                    .put("moneyPrecision", dto.moneyPrecision)
            )
        }
        preferences(context).edit().putString(KEY_CACHED_MARKETS, cached.toString()).apply()
    }

    /**
     * The price in the base stable coin, through the money's own stable-coin market; empty when
     * there is none.
     */
    private fun equivalentOf(dto: StockWidgetMarketDto, stableCoin: String, prices: Map<String, String>): String {
        val money = dto.market.getPairPart(1)
        if (money == stableCoin) return ""
        val separator = if (dto.market.contains("/")) "/" else "_"
        val moneyPrice = prices["$money$separator$stableCoin"] ?: return ""
        val equivalent = dto.price.toBigDecimalOrZero() * moneyPrice.toBigDecimalOrZero()
        return "≈ ${equivalent.toPrecision(2).formatWithGrouping()} $stableCoin"
    }

    /**
     * Copies the market names of the legacy Room database once, then deletes that database.
     */
    fun migrateFromRoomIfNeeded(context: Context) {
        val preferences = preferences(context)
        if (preferences.getBoolean(KEY_ROOM_MIGRATED, false)) return
        val legacy = context.getDatabasePath(LEGACY_DATABASE)
        if (legacy.exists()) {
            val names = linkedMapOf<Int, MutableList<String>>()
            SQLiteDatabase.openDatabase(legacy.path, null, SQLiteDatabase.OPEN_READONLY).use { db ->
                db.rawQuery("SELECT widget_id, market FROM selected_markets ORDER BY widget_id, position", null).use {
                    while (it.moveToNext()) names.getOrPut(it.getInt(0)) { mutableListOf() }.add(it.getString(1))
                }
            }
            names.forEach { (widgetId, markets) ->
                if (getMarketNames(context, widgetId).isEmpty()) saveMarketNames(context, widgetId, markets)
            }
            context.deleteDatabase(LEGACY_DATABASE)
        }
        preferences.edit().putBoolean(KEY_ROOM_MIGRATED, true).apply()
    }
}
