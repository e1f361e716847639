/*
 * Draws a circular focus ring around content. The ring follows the focus state of the given
 * interaction source, so it appears only when a focusable element uses that same source.
 */
package zendesk.ui.android.compose.utils

import androidx.compose.foundation.border
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * A box of the given size around content that draws a border while the interaction source is
 * focused, so keyboard and switch users see where focus is.
 */
@Composable
fun FocusBorder(
    color: Color,
    borderWidth: Dp,
    size: Dp,
    interactionSource: MutableInteractionSource,
    modifier: Modifier = Modifier,
    paddingValues: PaddingValues = PaddingValues(0.dp),
    content: @Composable () -> Unit,
) {
    // Collected as state, so each change in focus recomposes the box and adds or removes the
    // border.
    val focused by interactionSource.collectIsFocusedAsState()
    // Padding comes before size, so it sits outside the sized box and the ring is drawn on the
    // sized circle. Example: size 48 dp with 4 dp padding on every side takes 56 dp, with the
    // border on the inner 48 dp.
    Box(
        modifier = modifier
            .padding(paddingValues)
            .size(size)
            .then(if (focused) Modifier.border(borderWidth, color, CircleShape) else Modifier),
        contentAlignment = Alignment.Center,
    ) {
        content()
    }
}
