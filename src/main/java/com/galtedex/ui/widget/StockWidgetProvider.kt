/*
 * Receives app widget broadcasts and keeps stock widgets refreshed. Update and options-change
 * events are passed on only for widgets that have stored market names. Most broadcasts re-arm a
 * repeating alarm, and the alarm is stopped once no widget instances remain. The auto-update
 * broadcast runs `refreshAndUpdateAllWidgets` in a coroutine. That call first fetches market data,
 * then stamps each Glance widget with a shared timestamp and re-renders it. A process-wide flag
 * lets only one refresh run at a time.
 */
package com.galtedex.ui.widget

import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProviderInfo
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.util.Log
import androidx.collection.intSetOf
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.glance.appwidget.GlanceAppWidget
import androidx.glance.appwidget.GlanceAppWidgetManager
import androidx.glance.appwidget.GlanceAppWidgetReceiver
import androidx.glance.appwidget.state.updateAppWidgetState
import io.sentry.android.core.SentryLogcatAdapter
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

class StockWidgetProvider : GlanceAppWidgetReceiver() {

    override val glanceAppWidget: GlanceAppWidget = StockWidget()

    /**
     * A widget counts as configured only when its stored market-name collection is non-empty.
     */
    private fun stockWidgetIsConfigured(context: Context, id: Int): Boolean {
        val names = StockWidgetStorage.getMarketNames(context, id)
        return names.isNotEmpty()
    }

    override fun onEnabled(context: Context) {
        super.onEnabled(context)
        Log.d(WIDGET_LOG, "onEnabled")
        StockWidgetAlarm.startAlarm(context.applicationContext)
    }

    override fun onAppWidgetOptionsChanged(
        context: Context,
        appWidgetManager: AppWidgetManager,
        appWidgetId: Int,
        newOptions: Bundle
    ) {
        // Ignore widgets that haven't been configured yet
        if (!stockWidgetIsConfigured(context, appWidgetId)) return
        super.onAppWidgetOptionsChanged(context, appWidgetManager, appWidgetId, newOptions)
    }

    override fun onUpdate(
        context: Context,
        appWidgetManager: AppWidgetManager,
        appWidgetIds: IntArray
    ) {
        // Example: ids [3, 7] with only 7 configured send [7] to super; if neither is configured,
        // super is never called and nothing renders.
        val validIds = appWidgetIds.filter { stockWidgetIsConfigured(context, it) }.toIntArray()
        if (validIds.isEmpty()) return
        super.onUpdate(context, appWidgetManager, validIds)
    }

    override fun onDeleted(context: Context, appWidgetIds: IntArray) {
        super.onDeleted(context, appWidgetIds)
        Log.d(WIDGET_LOG, "onDeleted::${appWidgetIds.joinToString()}")
        StockWidgetStorage.deleteWidget(context, appWidgetIds)
    }

    override fun onReceive(context: Context, intent: Intent) {
        // Super dispatches the standard widget actions to the overrides above before the alarm
        // logic below runs.
        super.onReceive(context, intent)
        try {
            Log.i(WIDGET_LOG, "onReceive with intent = ${intent.action}")
            // Every broadcast re-arms the alarm, not just the auto-update action, except the one
            // that disabled the last widget.
            if (intent.action != AppWidgetManager.ACTION_APPWIDGET_DISABLED) {
                StockWidgetAlarm.startAlarm(context.applicationContext)
            }
            if (intent.action == WIDGET_ACTION_AUTO_UPDATE) {
                // Keep the broadcast alive until the async update finishes
                val pendingResult = goAsync()
                val appContext = context.applicationContext
                // This scope is new for each broadcast and bound to no lifecycle; `finish()` in
                // `finally` releases the broadcast even when the refresh throws or returns early.
                CoroutineScope(SupervisorJob() + Dispatchers.Main).launch {
                    try {
                        refreshAndUpdateAllWidgets(appContext)
                    } finally {
                        pendingResult.finish()
                    }
                }
            }
        } catch (e: Exception) {
            SentryLogcatAdapter.e(WIDGET_LOG, "Widget onReceive", e)
        }
    }

    override fun onDisabled(context: Context) {
        super.onDisabled(context)
        Log.d(WIDGET_LOG, "onDisabled")
        // The alarm is stopped only if the manager reports no remaining instances of this
        // provider.
        val widgets = AppWidgetManager.getInstance(context.applicationContext)
            .getAppWidgetIds(ComponentName(context, StockWidgetProvider::class.java))
        if (widgets.isEmpty()) StockWidgetAlarm.stopAlarm(context.applicationContext)
    }

    companion object {
        const val WIDGET_ACTION_AUTO_UPDATE = "com.galtedex.android.ui.widget.auto_update"
        const val WIDGET_LOG = "WIDGET_LOG"

        /**
         * Shared by the auto-update broadcast and the refresh action, so they cannot refresh
         * concurrently.
         */
        private val isRefreshing = AtomicBoolean(false)

        suspend fun updateAllWidgets(context: Context) {
            val widget = StockWidget()
            // One timestamp is taken for the whole pass, so every widget stores the same
            // `last_updated` value.
            val now = System.currentTimeMillis()
            val manager = GlanceAppWidgetManager(context)
            val ids = manager.getGlanceIds(StockWidget::class.java)

            for (id in ids) {
                // The state is written before `update`, so the re-render reads the new timestamp.
                updateAppWidgetState(context, id) { prefs ->
                    prefs[longPreferencesKey("last_updated")] = now
                }
                widget.update(context, id)
            }

            updateWidgetPreview(context)
        }

        suspend fun updateWidgetPreview(context: Context) {
            // `setWidgetPreviews` needs API 35, so earlier releases skip it.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.VANILLA_ICE_CREAM) {
                return
            }

            // A preview failure is only logged and does not fail the widget update.
            try {
                GlanceAppWidgetManager(context).setWidgetPreviews(
                    StockWidgetProvider::class,
                    intSetOf(
                        AppWidgetProviderInfo.WIDGET_CATEGORY_HOME_SCREEN or
                            AppWidgetProviderInfo.WIDGET_CATEGORY_KEYGUARD or
                            AppWidgetProviderInfo.WIDGET_CATEGORY_SEARCHBOX
                    )
                )
            }
            catch(e: Exception) {
                Log.d(WIDGET_LOG, "Failed to update widget preview: $e")
            }
        }

        // Skips the call if a refresh is already running
        suspend fun refreshAndUpdateAllWidgets(context: Context) {
            // A second caller does not wait for the running refresh; it returns at once and relies
            // on that refresh to update the widgets.
            if (!isRefreshing.compareAndSet(false, true)) return
            try {
                // A failed fetch is logged, and the widgets are still re-rendered afterwards.
                try {
                    StockWidgetStorage.fetchAndCacheMarkets(context)
                } catch (e: Exception) {
                    Log.d(WIDGET_LOG, "Failed refreshData $e")
                }
                updateAllWidgets(context)
            } finally {
                // Clearing the flag in `finally` keeps a throwing update from blocking every later
                // refresh.
                isRefreshing.set(false)
            }
        }
    }
}
