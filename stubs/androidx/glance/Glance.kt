// Stand-in for Glance (androidx.glance, served from Google's repository only): the ids, modifiers
// and composition locals that the widget reads. Glance's composition and its rendering to
// RemoteViews are in appwidget/GlanceAppWidget.kt.
package androidx.glance

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.datastore.preferences.core.Preferences

interface GlanceId

/** A chain of modifier elements, applied in order to the view that a node renders to. */
open class GlanceModifier internal constructor(internal val elements: List<Any>) {
    fun then(element: Any): GlanceModifier = GlanceModifier(elements + element)

    companion object : GlanceModifier(emptyList())
}

internal class BackgroundModifier(val argb: Int)

fun GlanceModifier.background(color: Color): GlanceModifier = then(BackgroundModifier(color.toArgb()))

val LocalContext = staticCompositionLocalOf<Context> { error("No Context in this composition") }
val LocalGlanceId = staticCompositionLocalOf<GlanceId> { error("No GlanceId in this composition") }
val LocalState = staticCompositionLocalOf<Any?> { null }

@Composable
inline fun <reified T> currentState(): T = LocalState.current as T

@Composable
fun <T> currentState(key: Preferences.Key<T>): T? = currentState<Preferences>()[key]
