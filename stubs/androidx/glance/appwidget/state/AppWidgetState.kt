// Stand-in for Glance's app-widget state (androidx.glance.appwidget.state): each widget's
// Preferences live in a DataStore file of their own, which GlanceAppWidget.update reads.
package androidx.glance.appwidget.state

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.glance.GlanceId
import androidx.glance.appwidget.AppWidgetId
import java.io.File
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.flow.first

private val stores = ConcurrentHashMap<String, DataStore<Preferences>>()

internal fun stateStore(context: Context, glanceId: GlanceId): DataStore<Preferences> {
    val file = File(context.filesDir, "datastore/appWidget-${(glanceId as AppWidgetId).appWidgetId}.preferences_pb")
    return stores.getOrPut(file.path) { PreferenceDataStoreFactory.create { file } }
}

internal suspend fun readAppWidgetState(context: Context, glanceId: GlanceId): Preferences =
    stateStore(context, glanceId).data.first()

suspend fun updateAppWidgetState(
    context: Context,
    glanceId: GlanceId,
    updateState: suspend (MutablePreferences) -> Unit,
) {
    stateStore(context, glanceId).edit { updateState(it) }
}
