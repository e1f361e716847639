package com.galtedex.ui.widget.configure

import android.content.Context
import android.util.Log
import com.galtedex.ui.widget.StockWidgetProvider
import com.galtedex.ui.widget.StockWidgetStorage

/**
 * Caches the markets, draws the widgets with the chosen [markets], and returns the configured
 * widget to its host.
 */
suspend fun loadWidgetMarkets(context: Context, activity: StockWidgetOrderActivity, markets: List<String>) {
    try {
        StockWidgetStorage.fetchAndCacheMarkets(context)
    } catch (e: Exception) {
        // The widget is still placed; the next refresh fills in what is missing.
        Log.d(StockWidgetProvider.WIDGET_LOG, "Failed to load ${markets.size} widget markets $e")
    }
    StockWidgetProvider.updateAllWidgets(context)
    activity.setResultAndFinish()
}
