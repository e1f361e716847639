/*
 * Handles a widget tap by running the shared refresh, which returns without work when another
 * refresh is already running.
 */
package com.galtedex.ui.widget

import android.content.Context
import androidx.glance.GlanceId
import androidx.glance.action.ActionParameters
import androidx.glance.appwidget.action.ActionCallback

class StockWidgetRefreshAction : ActionCallback {
    override suspend fun onAction(
        context: Context,
        glanceId: GlanceId,
        parameters: ActionParameters
    ) {
        StockWidgetProvider.refreshAndUpdateAllWidgets(context)
    }
}
