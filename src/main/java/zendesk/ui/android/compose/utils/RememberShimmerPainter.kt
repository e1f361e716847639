/*
 * Connects an endless linear animation to a ShimmerPainter. Every frame, the animated fraction is
 * read during composition and copied into the remembered painter's offset, which repositions the
 * gradient band. Changing the colors creates a new painter; changing the duration only changes the
 * animation spec.
 */
@file:JvmName("ShimmerPainterKt")

package zendesk.ui.android.compose.utils

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import zendesk.ui.android.compose.utils.ShimmerPainter.Companion.DEFAULT_SHIMMER_DURATION
import zendesk.ui.android.compose.utils.ShimmerPainter.Companion.Y0

/**
 * Will create and remember a [Painter] that will be used for creating a shimmer effect.
 * The colors of the shimmer lines can be adjusted using [color] property, which is the line
 * color, and [highlightColor] colors which is the middle of the shimmer line.
 */
@Composable
fun rememberShimmerPainter(
    color: Color = Color.LightGray,
    highlightColor: Color = Color.White,
    duration: Int = DEFAULT_SHIMMER_DURATION,
): Painter {
    // The transition stays active for as long as this call site remains in the composition.
    val transition = rememberInfiniteTransition(label = "shimmer")
    // Moves linearly from 0 to 1 over duration milliseconds; Restart snaps back to 0, so each
    // sweep begins again off the left edge.
    val offset by transition.animateFloat(
        initialValue = Y0,
        targetValue = 1F,
        animationSpec = infiniteRepeatable(
            animation = tween(
                durationMillis = duration,
                easing = LinearEasing,
                delayMillis = 0,
            ),
            repeatMode = RepeatMode.Restart,
        ),
        label = "shimmerOffset",
    )

    // Keyed only on the two colors, so the same painter instance and its offset state survive
    // changes to the duration.
    val painter = remember(color, highlightColor) {
        ShimmerPainter(
            color,
            highlightColor,
        )
    }

    // Reading the animated value here causes a recomposition on every frame; writing it into the
    // painter's state then schedules a redraw.
    painter.offset = offset
    return painter
}
