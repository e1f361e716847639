// Stand-in for Glance's app-widget actions (androidx.glance.appwidget.action): starting an
// activity, and running an ActionCallback through a broadcast to ActionCallbackBroadcastReceiver,
// which the app's manifest declares (Glance's own manifest would bring it).
package androidx.glance.appwidget.action

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.util.Log
import androidx.glance.GlanceId
import androidx.glance.action.Action
import androidx.glance.action.ActionParameters
import androidx.glance.appwidget.AppWidgetId
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

interface ActionCallback {
    suspend fun onAction(context: Context, glanceId: GlanceId, parameters: ActionParameters)
}

internal class StartActivityAction(val intent: Intent) : Action

@PublishedApi
internal class RunCallbackAction(val callbackClass: Class<out ActionCallback>) : Action

fun actionStartActivity(intent: Intent): Action = StartActivityAction(intent)

/**
 * Takes no parameters, so each callback gets empty ActionParameters, whereas Glance's
 * actionRunCallback takes parameters and hands them to onAction.
 */
inline fun <reified T : ActionCallback> actionRunCallback(): Action = RunCallbackAction(T::class.java)

class ActionCallbackBroadcastReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        val callback = Class.forName(intent.getStringExtra(EXTRA_CALLBACK)!!)
            .getDeclaredConstructor().newInstance() as ActionCallback
        val glanceId = AppWidgetId(intent.getIntExtra(EXTRA_APPWIDGET_ID, 0))
        val pendingResult = goAsync()
        CoroutineScope(Dispatchers.Main).launch {
            try {
                callback.onAction(context.applicationContext, glanceId, ActionParameters())
            } catch (e: Exception) {
                Log.e("GlanceAction", "Action callback failed", e)
            } finally {
                pendingResult?.finish()
            }
        }
    }

    internal companion object {
        const val EXTRA_CALLBACK = "androidx.glance.action.callback"
        const val EXTRA_APPWIDGET_ID = "androidx.glance.action.appWidgetId"
    }
}
