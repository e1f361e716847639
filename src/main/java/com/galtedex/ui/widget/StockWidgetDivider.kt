package com.galtedex.ui.widget

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.glance.GlanceModifier
import androidx.glance.background
import androidx.glance.layout.Box
import androidx.glance.layout.height

/**
 * Thin full-width line between two market rows.
 */
@Composable
fun StockWidgetDivider() {
    Box(GlanceModifier.height(1.dp).background(Color(0xFF3A3A48)))
}
