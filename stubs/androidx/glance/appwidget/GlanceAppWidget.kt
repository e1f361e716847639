// Stand-in for Glance's app widgets (androidx.glance.appwidget, served from Google's repository
// only). update() reads the widget's state, runs provideGlance, whose provideContent composes the
// content into a tree of nodes; the tree is rendered to RemoteViews with the layouts of stubs/res
// and handed to AppWidgetManager, so a placed widget shows what was composed.
package androidx.glance.appwidget

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.util.Log
import android.util.TypedValue
import android.widget.RemoteViews
import androidx.collection.IntSet
import androidx.compose.runtime.AbstractApplier
import androidx.compose.runtime.Applier
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ComposeNode
import androidx.compose.runtime.Composition
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.Recomposer
import androidx.datastore.preferences.core.emptyPreferences
import androidx.glance.BackgroundModifier
import androidx.glance.GlanceId
import androidx.glance.GlanceModifier
import androidx.glance.LocalContext
import androidx.glance.LocalGlanceId
import androidx.glance.LocalState
import androidx.glance.action.ClickableModifier
import androidx.glance.appwidget.action.ActionCallbackBroadcastReceiver
import androidx.glance.appwidget.action.RunCallbackAction
import androidx.glance.appwidget.action.StartActivityAction
import androidx.glance.appwidget.state.readAppWidgetState
import androidx.glance.layout.HeightModifier
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.coroutineContext
import kotlin.reflect.KClass
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

data class AppWidgetId(val appWidgetId: Int) : GlanceId

abstract class GlanceAppWidget {
    abstract suspend fun provideGlance(context: Context, id: GlanceId)

    open suspend fun providePreview(context: Context, widgetCategory: Int) {}

    suspend fun update(context: Context, id: GlanceId) {
        val target = GlanceTarget(context, id, readAppWidgetState(context, id)) { views ->
            AppWidgetManager.getInstance(context).updateAppWidget((id as AppWidgetId).appWidgetId, views)
        }
        withContext(target) { provideGlance(context, id) }
    }

    internal suspend fun preview(context: Context, widgetCategory: Int): RemoteViews? {
        var result: RemoteViews? = null
        val target = GlanceTarget(context, AppWidgetId(AppWidgetManager.INVALID_APPWIDGET_ID), emptyPreferences()) { result = it }
        withContext(target) { providePreview(context, widgetCategory) }
        return result
    }
}

/** Where the content that provideContent composes goes: a placed widget or a preview. */
internal class GlanceTarget(
    val context: Context,
    val id: GlanceId,
    val state: Any?,
    val render: (RemoteViews) -> Unit,
) : AbstractCoroutineContextElement(GlanceTarget) {
    companion object Key : CoroutineContext.Key<GlanceTarget>
}

suspend fun GlanceAppWidget.provideContent(content: @Composable () -> Unit) {
    // Composes once, renders the tree and returns, unlike Glance, whose provideContent never
    // returns and keeps recomposing the widget while its session runs; here a change made later
    // shows only at the next update.
    val target = checkNotNull(coroutineContext[GlanceTarget]) { "provideContent runs inside update" }
    val root = GlanceNode(R.layout.glance_box)
    val recomposer = Recomposer(coroutineContext)
    val composition = Composition(NodeApplier(root), recomposer)
    try {
        composition.setContent {
            CompositionLocalProvider(
                LocalContext provides target.context,
                LocalGlanceId provides target.id,
                LocalState provides target.state,
                content = content,
            )
        }
        // Rendered before dispose, which clears the nodes.
        target.render(root.toRemoteViews(target.context, (target.id as AppWidgetId).appWidgetId))
    } finally {
        composition.dispose()
        recomposer.cancel()
    }
}

internal class GlanceNode(val layout: Int) {
    var modifier: GlanceModifier = GlanceModifier
    var text: String? = null
    var textColor: Int? = null
    val children = mutableListOf<GlanceNode>()

    fun toRemoteViews(context: Context, appWidgetId: Int): RemoteViews {
        val views = RemoteViews(context.packageName, layout)
        val id = R.id.glance_view
        text?.let { views.setTextViewText(id, it) }
        textColor?.let { views.setTextColor(id, it) }
        // Only background, height and clickable elements take effect here; any other modifier
        // element is ignored, whereas Glance also applies others such as padding and width.
        for (element in modifier.elements) when (element) {
            is BackgroundModifier -> views.setInt(id, "setBackgroundColor", element.argb)
            is HeightModifier -> if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                views.setViewLayoutHeight(id, element.height.value, TypedValue.COMPLEX_UNIT_DIP)
            }
            is ClickableModifier -> views.setOnClickPendingIntent(id, pendingIntent(context, appWidgetId, element))
        }
        // A host reapplies an update to the view it shows when the layout is the same, so a
        // container drops the rows of the last update before it takes the new ones.
        if (layout != R.layout.glance_text) views.removeAllViews(id)
        children.forEach { views.addView(id, it.toRemoteViews(context, appWidgetId)) }
        return views
    }

    private fun pendingIntent(context: Context, appWidgetId: Int, click: ClickableModifier): PendingIntent {
        val flags = PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        // Actions other than starting an activity or running a callback throw here, while Glance
        // also has others, such as starting a service.
        return when (val action = click.action) {
            is StartActivityAction -> PendingIntent.getActivity(context, appWidgetId, action.intent, flags)
            is RunCallbackAction -> PendingIntent.getBroadcast(
                context,
                appWidgetId,
                Intent(context, ActionCallbackBroadcastReceiver::class.java)
                    .setData(Uri.parse("glance-action://$appWidgetId/${action.callbackClass.name}"))
                    .putExtra(ActionCallbackBroadcastReceiver.EXTRA_CALLBACK, action.callbackClass.name)
                    .putExtra(ActionCallbackBroadcastReceiver.EXTRA_APPWIDGET_ID, appWidgetId),
                flags,
            )
            else -> error("Unknown action $action")
        }
    }
}

@Composable
internal fun GlanceNode(
    layout: Int,
    modifier: GlanceModifier,
    text: String? = null,
    textColor: Int? = null,
    content: @Composable () -> Unit = {},
) {
    ComposeNode<GlanceNode, Applier<GlanceNode>>(
        factory = { GlanceNode(layout) },
        update = {
            set(modifier) { this.modifier = it }
            set(text) { this.text = it }
            set(textColor) { this.textColor = it }
        },
        content = content,
    )
}

private class NodeApplier(root: GlanceNode) : AbstractApplier<GlanceNode>(root) {
    override fun insertTopDown(index: Int, instance: GlanceNode) = current.children.add(index, instance)
    override fun insertBottomUp(index: Int, instance: GlanceNode) {}
    override fun remove(index: Int, count: Int) = current.children.remove(index, count)
    override fun move(from: Int, to: Int, count: Int) = current.children.move(from, to, count)
    override fun onClear() = root.children.clear()
}

abstract class GlanceAppWidgetReceiver : AppWidgetProvider() {
    abstract val glanceAppWidget: GlanceAppWidget

    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) =
        updateAsync(context, appWidgetIds)

    override fun onAppWidgetOptionsChanged(
        context: Context,
        appWidgetManager: AppWidgetManager,
        appWidgetId: Int,
        newOptions: android.os.Bundle,
    ) = updateAsync(context, intArrayOf(appWidgetId))

    private fun updateAsync(context: Context, appWidgetIds: IntArray) {
        val pendingResult = goAsync()
        CoroutineScope(Dispatchers.Main).launch {
            try {
                appWidgetIds.forEach { glanceAppWidget.update(context, AppWidgetId(it)) }
            } catch (e: Exception) {
                Log.e("GlanceAppWidget", "Widget update failed", e)
            } finally {
                pendingResult?.finish()
            }
        }
    }
}

class GlanceAppWidgetManager(private val context: Context) {
    private val appWidgetManager = AppWidgetManager.getInstance(context)

    suspend fun <T : GlanceAppWidget> getGlanceIds(provider: Class<T>): List<GlanceId> {
        val update = Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).setPackage(context.packageName)
        return context.packageManager.queryBroadcastReceivers(update, 0)
            .map { ComponentName(context, it.activityInfo.name) }
            .filter { receiverOf(Class.forName(it.className))?.glanceAppWidget?.javaClass == provider }
            .flatMap { appWidgetManager.getAppWidgetIds(it).map(::AppWidgetId) }
    }

    fun getAppWidgetId(glanceId: GlanceId): Int = (glanceId as AppWidgetId).appWidgetId

    /** Renders the receiver's preview for each of [widgetCategories]; returns 0 on success. */
    suspend fun setWidgetPreviews(receiver: KClass<out GlanceAppWidgetReceiver>, widgetCategories: IntSet): Int {
        val widget = receiverOf(receiver.java)!!.glanceAppWidget
        widgetCategories.forEach { category ->
            val views = widget.preview(context, category) ?: return@forEach
            appWidgetManager.setWidgetPreview(ComponentName(context, receiver.java), category, views)
        }
        return 0
    }

    private fun receiverOf(cls: Class<*>): GlanceAppWidgetReceiver? =
        cls.getDeclaredConstructor().newInstance() as? GlanceAppWidgetReceiver
}
