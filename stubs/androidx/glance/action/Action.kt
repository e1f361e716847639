// Stand-in for Glance's actions (androidx.glance.action): what a tap on a node does.
package androidx.glance.action

import androidx.glance.GlanceModifier

interface Action

class ActionParameters internal constructor()

internal class ClickableModifier(val action: Action)

fun GlanceModifier.clickable(onClick: Action): GlanceModifier = then(ClickableModifier(onClick))
