// Stand-in for Glance's ColorProvider (androidx.glance.unit): one fixed colour.
package androidx.glance.unit

import androidx.compose.ui.graphics.Color

class ColorProvider(val color: Color)
