/*
 * Drives StockWidgetProvider, StockWidgetStorage, the API client and the configure activity
 * through Robolectric, with a MockWebServer answering the market requests. Widgets are placed
 * through the shadow AppWidgetManager, updated by broadcast and read back as the flat list of
 * texts in their views. The main looper is idled until the expected text appears, so no test
 * assumes the redraw is done when the broadcast call returns. Each test queues exactly the replies
 * it needs, so server.requestCount also shows whether a refresh skipped its request.
 */
package com.galtedex.ui.widget

import android.app.Activity
import android.app.AlarmManager
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Intent
import android.database.sqlite.SQLiteDatabase
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.galtedex.ui.widget.api.StockWidgetApiClient
import com.galtedex.ui.widget.api.StockWidgetConfig
import com.galtedex.ui.widget.configure.StockWidgetOrderActivity
import com.galtedex.ui.widget.models.StockWidgetMarketDto
import com.galtedex.whitebitu.R
import com.jalderix.nitro.galtedex.HybridWidgetModule
import com.jalderix.nitro.galtedex.StringHolder
import java.math.BigDecimal
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testsupport.idleMainLooperUntil

@RunWith(RobolectricTestRunner::class)
class StockWidgetTest {
    private val app = RuntimeEnvironment.getApplication()
    private val widgets get() = shadowOf(AppWidgetManager.getInstance(app))
    private val alarms get() = shadowOf(app.getSystemService(AlarmManager::class.java)).scheduledAlarms
    private val server = MockWebServer()

    @Before
    fun startServer() {
        server.start()
        // BASE_URL is pointed at the mock server before any test code fetches markets.
        StockWidgetConfig.BASE_URL = server.url("/markets").toString()
    }

    @After
    fun stopServer() = server.close()

    /**
     * BTC_USDT carries moneyPrecision 1 and ETH_BTC none, so one reply covers both price formats.
     */
    private fun enqueueMarkets(btcPrice: String) = server.enqueue(
        MockResponse().setBody(
            """{"data":[{"market":"BTC_USDT","price":"$btcPrice","volume":"10","dynamic":"2.5","moneyPrecision":1},""" +
                """{"market":"ETH_BTC","price":"0.05","volume":"3","dynamic":"-1.239"}]}"""
        )
    )

    private fun placeWidget() = widgets.createWidget(StockWidgetProvider::class.java, R.layout.glance_box)

    /**
     * Depth-first walk that collects every TextView's text in child order; other leaf views add
     * nothing.
     */
    private fun texts(view: View?): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun texts(widgetId: Int) = texts(widgets.getViewFor(widgetId))


    private fun update(vararg widgetIds: Int) = app.sendBroadcast(
        Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).setClass(app, StockWidgetProvider::class.java)
            .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, widgetIds)
    )

    @Test
    fun placingAWidgetDrawsItsMarketsAndSkipsAnUnconfiguredOne() {
        enqueueMarkets("64123.456")
        // Fetching up front fills the cache, so the later update draws without a queued reply.
        runBlocking { StockWidgetStorage.fetchAndCacheMarkets(app) }
        val configured = placeWidget()
        val unconfigured = placeWidget()
        StockWidgetStorage.saveMarketNames(app, configured, listOf("ETH_BTC", "BTC_USDT"))

        update(configured, unconfigured)
        idleMainLooperUntil { texts(configured).isNotEmpty() }

        // Rows follow the saved order, ETH_BTC first. 64123.456 at precision 1 shows as 64,123.4
        // and -1.239 as -1.23%, cut rather than rounded; the ETH line is 0.05 × 64123.456 =
        // 3206.1728, shown as ≈ 3,206.17 USDT.
        assertEquals(
            listOf("", "Refresh", "ETH/BTC", "0.05", "-1.23%", "≈ 3,206.17 USDT", "BTC/USDT", "64,123.4", "+2.5%", ""),
            texts(configured),
        )
        // A widget with no saved market names is left without any text.
        assertEquals(emptyList<String>(), texts(unconfigured))

        // An edit to fewer pairs redraws the same view with only the new rows.
        StockWidgetStorage.saveMarketNames(app, configured, listOf("BTC_USDT"))
        update(configured)
        idleMainLooperUntil { "ETH/BTC" !in texts(configured) }
        assertEquals(listOf("", "Refresh", "BTC/USDT", "64,123.4", "+2.5%", ""), texts(configured))
    }

    @Test
    fun enableStartsTheAlarmDeleteForgetsTheWidgetAndDisablingTheLastStopsTheAlarm() {
        val provider = StockWidgetProvider()
        provider.onReceive(app, Intent(AppWidgetManager.ACTION_APPWIDGET_ENABLED))
        assertEquals(1, alarms.size)

        StockWidgetStorage.saveMarketNames(app, 5, listOf("BTC_USDT"))
        // Deleting widget 5 removes its saved names, which then read back as an empty list.
        provider.onReceive(app, Intent(AppWidgetManager.ACTION_APPWIDGET_DELETED).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 5))
        assertEquals(emptyList<String>(), StockWidgetStorage.getMarketNames(app, 5))

        provider.onReceive(app, Intent(AppWidgetManager.ACTION_APPWIDGET_DISABLED))
        assertEquals(0, alarms.size)
    }

    @Test
    fun theAutoUpdateBroadcastRefreshesRedrawsStampsAndMakesThePreview() {
        val widgetId = placeWidget()
        StockWidgetStorage.saveMarketNames(app, widgetId, listOf("BTC_USDT"))
        enqueueMarkets("100")

        app.sendBroadcast(Intent(app, StockWidgetProvider::class.java).setAction(StockWidgetProvider.WIDGET_ACTION_AUTO_UPDATE))
        idleMainLooperUntil { "100" in texts(widgetId) }

        assertTrue(texts(widgetId)[0].startsWith("Updated "))
        assertNotNull(
            AppWidgetManager.getInstance(app).getWidgetPreview(ComponentName(app, StockWidgetProvider::class.java), null, 7)
        )

        // A refresh that starts while another runs returns at once, without a second request.
        enqueueMarkets("101")
        enqueueMarkets("102")
        runBlocking {
            listOf(
                async { StockWidgetProvider.refreshAndUpdateAllWidgets(app) },
                async { StockWidgetProvider.refreshAndUpdateAllWidgets(app) },
            ).awaitAll()
        }
        // requestCount 2 is the auto-update's request plus one refresh, and 101 on screen shows
        // the 102 reply was never read.
        assertEquals(2, server.requestCount)
        assertTrue("101" in texts(widgetId))
    }

    @Test
    fun theRefreshButtonRefreshes() {
        val widgetId = placeWidget()
        StockWidgetStorage.saveMarketNames(app, widgetId, listOf("BTC_USDT"))
        enqueueMarkets("100")
        // The first refresh consumes the 100 reply, leaving 200 for the button.
        runBlocking { StockWidgetProvider.refreshAndUpdateAllWidgets(app) }
        enqueueMarkets("200")

        val view = widgets.getViewFor(widgetId)
        val buttons = ArrayList<View>()
        view.findViewsWithText(buttons, "Refresh", View.FIND_VIEWS_WITH_TEXT)
        buttons.single().performClick()
        idleMainLooperUntil { "200" in texts(widgetId) }
        assertEquals(2, server.requestCount)
    }

    @Test
    fun configuringCancelsOnAnEmptyListAndSavesLoadsAndFinishesOnAList() {
        val widgetId = placeWidget()
        val configure = Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId)

        val cancelled = Robolectric.buildActivity(StockWidgetOrderActivity::class.java, configure).setup().get()
        // An empty market list makes the open configure activity finish with RESULT_CANCELED.
        HybridWidgetModule().androidCreateWidget(emptyArray())
        assertTrue(cancelled.isFinishing)
        assertEquals(Activity.RESULT_CANCELED, shadowOf(cancelled).resultCode)

        enqueueMarkets("100")
        val configured = Robolectric.buildActivity(StockWidgetOrderActivity::class.java, configure).setup().get()
        // A non-empty list saves the names, fetches the queued markets, draws the widget and
        // finishes with RESULT_OK and the widget id.
        HybridWidgetModule().androidCreateWidget(arrayOf(StringHolder("BTC_USDT")))
        idleMainLooperUntil { configured.isFinishing }

        assertEquals(Activity.RESULT_OK, shadowOf(configured).resultCode)
        assertEquals(widgetId, shadowOf(configured).resultIntent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0))
        assertEquals(listOf("BTC_USDT"), StockWidgetStorage.getMarketNames(app, widgetId))
        assertTrue("100" in texts(widgetId))
    }

    @Test
    fun aReplacedPackageMigratesTheLegacyMarketsArmsTheAlarmAndRedraws() {
        val widgetId = placeWidget()
        // Alarms are cleared after placing the widget, so the later count reflects only the
        // package-replaced broadcast.
        alarms.clear()
        // A legacy database with one selected_markets row for this widget is written directly, in
        // the table layout the migration reads.
        app.openOrCreateDatabase("stock_widget_database", 0, null).use {
            it.execSQL("CREATE TABLE selected_markets (widget_id INTEGER, market TEXT, position INTEGER)")
            it.execSQL("INSERT INTO selected_markets VALUES (?, 'BTC_USDT', 0)", arrayOf(widgetId))
        }
        enqueueMarkets("100")

        app.sendBroadcast(Intent(Intent.ACTION_MY_PACKAGE_REPLACED).setPackage(app.packageName))
        idleMainLooperUntil { "100" in texts(widgetId) }

        // After migration the names live in StockWidgetStorage, one alarm is armed and the legacy
        // database file is gone.
        assertEquals(listOf("BTC_USDT"), StockWidgetStorage.getMarketNames(app, widgetId))
        assertEquals(1, alarms.size)
        assertFalse(app.getDatabasePath("stock_widget_database").exists())
    }

    @Test
    fun fetchMarketsParsesTheDataAndAnswersNullOnAFailedReply() = runBlocking {
        server.enqueue(MockResponse().setBody("""{"data":[{"market":"BTC_USDT","price":"1","volume":"2","dynamic":"3"}]}"""))
        server.enqueue(MockResponse().setResponseCode(500))
        // The reply has no moneyPrecision field, yet the expected DTO ends in 2, so that value is
        // supplied when parsing rather than by the reply.
        assertEquals(listOf(StockWidgetMarketDto("BTC_USDT", "1", "2", "3", 2)), StockWidgetApiClient.fetchMarkets())
        // The 500 reply yields null instead of an exception.
        assertNull(StockWidgetApiClient.fetchMarkets())
    }

    @Test
    fun numbersAndPairsAreFormatted() {
        // 1234.500 loses its trailing zeros and gains grouping; text that is not a number comes
        // back as it was.
        assertEquals("1,234.5", "1234.500".formatWithGrouping())
        assertEquals("n/a", "n/a".formatWithGrouping())
        // -1.239 is cut to two decimals, not rounded, and zero shows with no sign.
        assertEquals("-1.23%", getChangeValueText(BigDecimal("-1.239")))
        assertEquals("0%", getChangeValueText(BigDecimal.ZERO))
        // A null precision keeps four decimals, cutting 1.23456 to 1.2345.
        assertEquals("1.2345", BigDecimal("1.23456").toPrecision(null))
        // Part 1 of "BTC / USDT" comes back trimmed, and an index past the parts gives an empty
        // string.
        assertEquals("USDT", "BTC / USDT".getPairPart(1))
        assertEquals("", "BTC_USDT".getPairPart(2))
    }
}
