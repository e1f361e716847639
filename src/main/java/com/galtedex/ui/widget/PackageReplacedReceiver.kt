package com.galtedex.ui.widget

import android.appwidget.AppWidgetManager
import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.util.Log
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

class PackageReplacedReceiver : BroadcastReceiver() {
    companion object {
        /**
         * Held in the companion, so one scope outlives each receiver instance and is shared by
         * every broadcast.
         */
        private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
    }

    override fun onReceive(context: Context, intent: Intent) {
        if (intent.action == Intent.ACTION_MY_PACKAGE_REPLACED ||
            intent.action == Intent.ACTION_PACKAGE_CHANGED) {
            val appContext = context.applicationContext
            val widgetManager = AppWidgetManager.getInstance(appContext)
            val widgetIds = widgetManager.getAppWidgetIds(ComponentName(appContext, StockWidgetProvider::class.java))
            Log.d(StockWidgetProvider.WIDGET_LOG, "PackageReplacedReceiver Caught PACKAGE_REPLACED action! widgets - ${widgetIds.size}")

            // Runs synchronously, before the alarm starts or any refresh is launched.
            StockWidgetStorage.migrateFromRoomIfNeeded(appContext)

            // The alarm starts only when at least one widget is placed.
            if (widgetIds.isNotEmpty()) StockWidgetAlarm.startAlarm(appContext)

            // Keeps the broadcast alive after onReceive returns. Finishing in finally releases it
            // even if a refresh throws.
            val pendingResult = goAsync()
            scope.launch {
                try {
                    StockWidgetProvider.refreshAndUpdateAllWidgets(appContext)
                } finally {
                    pendingResult.finish()
                }
            }
        }
    }
}
