// Stand-in for Glance's text (androidx.glance.text): a node that renders to a TextView.
package androidx.glance.text

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.toArgb
import androidx.glance.GlanceModifier
import androidx.glance.appwidget.GlanceNode
import androidx.glance.appwidget.R
import androidx.glance.unit.ColorProvider

class TextStyle(val color: ColorProvider? = null)

@Composable
fun Text(text: String, modifier: GlanceModifier = GlanceModifier, style: TextStyle? = null) =
    GlanceNode(R.layout.glance_text, modifier, text, style?.color?.color?.toArgb())
