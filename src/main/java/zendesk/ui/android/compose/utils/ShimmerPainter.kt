/*
 * Draws a rectangle filled with a three-stop gradient (base, highlight, base) that runs along a
 * tilted vector, so a slanted highlight band appears inside the area. The band's position is
 * driven by the single float offset: stepping it from 0 to 1 sweeps the band from beyond the left
 * edge to beyond the right edge. The slant and band length come from constants computed once in
 * the companion object. Because offset is snapshot state, assigning it from a composable
 * invalidates this painter and triggers onDraw again.
 */
package zendesk.ui.android.compose.utils

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.painter.Painter
import kotlin.math.cos
import kotlin.math.sin
import kotlin.math.tan

/**
 * A custom [Painter] that draws an angled linear gradient shimmer line which moves
 * across the drawing area according to [offset].
 */
internal class ShimmerPainter internal constructor(
    private val color: Color,
    private val highlightColor: Color,
) : Painter() {

    /**
     * Unspecified means the painter has no preferred size and fills whatever bounds its container
     * gives it.
     */
    override val intrinsicSize: Size = Size.Unspecified

    /**
     * Expected to run from 0 to 1; starts at 0, the same constant used for the gradient's starting
     * y.
     */
    var offset by mutableFloatStateOf(Y0)

    override fun DrawScope.onDraw() = with(size) {
        // Distance the band travels over one cycle; the extra height times tan lets the slanted
        // band clear the bottom corner before the cycle restarts.
        val totalWidth = width * SPEED_MULTIPLIER + height * TanAngle
        val progress = offset * totalWidth
        // Example for a 100 by 100 area: totalWidth is about 400 + 40 = 440; at offset 0 startX is
        // -400 and endX about -29, fully left of the area; at offset 1 startX is 440, past the
        // right edge.
        val startX = progress + (offset + ANIMATION_START_OFFSET) * SHIMMER_LINE_WIDTH

        val endX = startX + Dx

        drawRect(
            brush = Brush.linearGradient(
                colors = listOf(color, highlightColor, color),
                start = Offset(startX, Y0),
                end = Offset(endX, Dy),
            ),
        )
    }

    /**
     * Shimmer constants
     */
    companion object {
        // Precalculate the dx/dy shift of the gradient to make the shimmer effect have the given angle
        val TanAngle = tan(Math.toRadians(ANGLE)).toFloat()
        /**
         * Dx and Dy form a gradient vector of length SHIMMER_LINE_WIDTH tilted by ANGLE degrees,
         * about 371 by 150 pixels, which sets the band's width and slant.
         */
        val Dx = cos(Math.toRadians(ANGLE)).toFloat() * SHIMMER_LINE_WIDTH
        val Dy = sin(Math.toRadians(ANGLE)).toFloat() * SHIMMER_LINE_WIDTH

        const val SHIMMER_LINE_WIDTH = 400.0F
        const val ANGLE = 22.0

        const val Y0 = 0.0F

        // Shimmer painter should start outside the initial position
        // To do so we move the animation start offset to -1 instead of 0
        const val ANIMATION_START_OFFSET = -1

        const val SPEED_MULTIPLIER = 4

        /**
         * Milliseconds per sweep, used as the default duration in rememberShimmerPainter.
         */
        const val DEFAULT_SHIMMER_DURATION = 1500
    }
}
