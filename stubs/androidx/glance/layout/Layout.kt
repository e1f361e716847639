// Stand-in for Glance's layouts (androidx.glance.layout): each composable emits one node, which
// renders to the matching layout of stubs/res.
package androidx.glance.layout

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp
import androidx.glance.GlanceModifier
import androidx.glance.appwidget.GlanceNode
import androidx.glance.appwidget.R

internal class HeightModifier(val height: Dp)

fun GlanceModifier.height(height: Dp): GlanceModifier = then(HeightModifier(height))

@Composable
fun Column(modifier: GlanceModifier = GlanceModifier, content: @Composable () -> Unit) =
    GlanceNode(R.layout.glance_column, modifier, content = content)

@Composable
fun Row(modifier: GlanceModifier = GlanceModifier, content: @Composable () -> Unit) =
    GlanceNode(R.layout.glance_row, modifier, content = content)

@Composable
fun Box(modifier: GlanceModifier = GlanceModifier, content: @Composable () -> Unit = {}) =
    GlanceNode(R.layout.glance_box, modifier, content = content)
