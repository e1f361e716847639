package com.galtedex.ui.widget

import android.content.Context
import android.content.Intent
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.glance.GlanceId
import androidx.glance.GlanceModifier
import androidx.glance.action.clickable
import androidx.glance.appwidget.GlanceAppWidget
import androidx.glance.appwidget.GlanceAppWidgetManager
import androidx.glance.appwidget.action.actionRunCallback
import androidx.glance.appwidget.action.actionStartActivity
import androidx.glance.appwidget.provideContent
import androidx.glance.background
import androidx.glance.currentState
import androidx.glance.layout.Column
import androidx.glance.layout.Row
import androidx.glance.text.Text
import androidx.glance.text.TextStyle
import androidx.glance.unit.ColorProvider
import com.galtedex.ui.widget.configure.StockWidgetOrderActivity
import com.galtedex.ui.widget.models.StockWidgetPublicMarketEntity
import com.galtedex.ui.widget.models.StockWidgetSelectedMarketUi
import com.galtedex.whitebitu.R
import java.text.DateFormat
import java.util.Date

/**
 * Home-screen widget with one row per selected market, drawn from the cached markets.
 */
class StockWidget : GlanceAppWidget() {

    override suspend fun provideGlance(context: Context, id: GlanceId) {
        val appWidgetId = GlanceAppWidgetManager(context).getAppWidgetId(id)
        val markets = selectedMarkets(context, StockWidgetStorage.getMarketNames(context, appWidgetId))
        val editIntent = StockWidgetOrderActivity.getEditIntent(context, appWidgetId)
        provideContent { Content(context, markets, editIntent) }
    }

    // The widget picker shows the first cached markets, without taps.
    override suspend fun providePreview(context: Context, widgetCategory: Int) {
        val markets = StockWidgetStorage.getCachedMarkets(context).take(PREVIEW_MARKETS).map { it.toSelectedMarketUi() }
        provideContent { Content(context, markets, null) }
    }

    private fun selectedMarkets(context: Context, names: List<String>): List<StockWidgetSelectedMarketUi> {
        val cached = StockWidgetStorage.getCachedMarkets(context).associateBy { it.market }
        // Markets missing from the cache are left out until a refresh brings them.
        return names.mapNotNull { cached[it]?.toSelectedMarketUi() }
    }

    @Composable
    private fun Content(context: Context, markets: List<StockWidgetSelectedMarketUi>, editIntent: Intent?) {
        val lastUpdated = currentState(longPreferencesKey("last_updated"))
        val modifier = GlanceModifier.background(BACKGROUND)
        Column(if (editIntent != null) modifier.clickable(actionStartActivity(editIntent)) else modifier) {
            Row {
                Text(
                    lastUpdated?.let { context.getString(R.string.stock_widget_updated, TIME_FORMAT.format(Date(it))) } ?: "",
                    style = SECONDARY_TEXT,
                )
                Text(
                    context.getString(R.string.stock_widget_refresh),
                    GlanceModifier.background(BUTTON).clickable(actionRunCallback<StockWidgetRefreshAction>()),
                    PRIMARY_TEXT,
                )
            }
            markets.forEachIndexed { index, market ->
                if (index > 0) StockWidgetDivider()
                Row {
                    Text("${market.stockValue}/${market.moneyValue}", style = PRIMARY_TEXT)
                    Text(market.priceValue, style = PRIMARY_TEXT)
                    Text(
                        market.changeValue,
                        style = when {
                            market.shouldShowPositive -> POSITIVE_TEXT
                            market.shouldShowNegative -> NEGATIVE_TEXT
                            else -> SECONDARY_TEXT
                        },
                    )
                    Text(market.recastValue, style = SECONDARY_TEXT)
                }
            }
        }
    }

    private companion object {
        const val PREVIEW_MARKETS = 3
        val TIME_FORMAT: DateFormat = DateFormat.getTimeInstance(DateFormat.SHORT)
        val BACKGROUND = Color(0xFF1E1E2A)
        val BUTTON = Color(0xFF2F5BEA)
        val PRIMARY_TEXT = TextStyle(ColorProvider(Color.White))
        val SECONDARY_TEXT = TextStyle(ColorProvider(Color(0xFFB0B0BC)))
        val POSITIVE_TEXT = TextStyle(ColorProvider(Color(0xFF3CCB7F)))
        val NEGATIVE_TEXT = TextStyle(ColorProvider(Color(0xFFFF5C5C)))
    }
}

internal fun StockWidgetPublicMarketEntity.toSelectedMarketUi(): StockWidgetSelectedMarketUi {
    val changeDecimal = change.toBigDecimalOrZero()
    return StockWidgetSelectedMarketUi(
        stockValue = market.getPairPart(0),
        moneyValue = market.getPairPart(1),
        volumeValue = volume.toBigDecimalOrZero().toPrecision(2).formatWithGrouping(),
        priceValue = lastPrice.toBigDecimalOrZero().toPrecision(moneyPrecision).formatWithGrouping(),
        changeValue = getChangeValueText(changeDecimal),
        shouldShowPositive = changeDecimal.signum() > 0,
        shouldShowNegative = changeDecimal.signum() < 0,
        recastValue = equivalent,
        marketFullName = market,
    )
}
