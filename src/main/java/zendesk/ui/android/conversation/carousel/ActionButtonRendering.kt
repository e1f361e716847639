/*
 * Carousel action buttons: an immutable rendering assembled through a mutable Builder, and a
 * renderer that hands it to the shared Compose action button. Colors come into the Builder as
 * ULong and are wrapped in Color. The renderer treats the button as loading whenever a loading
 * height was set, and falls back to a pill shape when no corner radius was given.
 */
package zendesk.ui.android.conversation.carousel

import androidx.annotation.DrawableRes
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import zendesk.ui.android.common.button.ActionButton as ComposeActionButton

/**
 * Has a single value.
 */
enum class TextSize { TEXT_SIZE_3 }

/**
 * A carousel button's rendering, made with its Builder. The icons, typeface and text size are
 * kept for hosts that draw them; the shared action button shows the text.
 */
class ActionButtonRendering private constructor(
    val text: String,
    @DrawableRes val iconStart: Int?,
    @DrawableRes val iconEnd: Int?,
    val isEnabled: Boolean,
    val textColor: Color,
    val typefaceName: String?,
    val textSize: TextSize?,
    val buttonColor: Color,
    val customCornerRadius: Float?,
    val loadingHeight: Dp?,
    val onLoadingState: () -> Unit,
    val onClick: () -> Unit,
) {
    /**
     * Defaults are empty text, enabled, white text on black, no icons, no loading and callbacks
     * that do nothing. Each with call returns the same builder, and each build makes a new
     * rendering from the current values.
     */
    class Builder {
        private var text = ""
        private var iconStart: Int? = null
        private var iconEnd: Int? = null
        private var isEnabled = true
        private var textColor = Color.White
        private var typefaceName: String? = null
        private var textSize: TextSize? = null
        private var buttonColor = Color.Black
        private var customCornerRadius: Float? = null
        private var loadingHeight: Dp? = null
        private var onLoadingState: () -> Unit = {}
        private var onClick: () -> Unit = {}

        fun withText(text: String) = apply { this.text = text }

        fun withIconStart(@DrawableRes iconStart: Int) = apply { this.iconStart = iconStart }

        fun withIconEnd(@DrawableRes iconEnd: Int) = apply { this.iconEnd = iconEnd }

        fun withEnabled(isEnabled: Boolean) = apply { this.isEnabled = isEnabled }

        /**
         * Color(ULong) takes Compose's packed color value, such as Color.Red.value, not an ARGB
         * int.
         */
        fun withTextColor(textColor: ULong) = apply { this.textColor = Color(textColor) }

        fun withTypefaceName(typefaceName: String) = apply { this.typefaceName = typefaceName }

        fun withTextSize(textSize: TextSize) = apply { this.textSize = textSize }

        fun withButtonColor(buttonColor: ULong) = apply { this.buttonColor = Color(buttonColor) }

        /**
         * Read as dp by the renderer.
         */
        fun withCustomCornerRadius(cornerRadius: Float) = apply { customCornerRadius = cornerRadius }

        /** Shows the loading animation at this height, and tells onLoadingState when it does. */
        fun withLoadingState(height: Dp, onLoadingState: () -> Unit) = apply {
            loadingHeight = height
            this.onLoadingState = onLoadingState
        }

        fun withOnClickAction(onClick: () -> Unit) = apply { this.onClick = onClick }

        fun build() = ActionButtonRendering(
            text, iconStart, iconEnd, isEnabled, textColor, typefaceName, textSize, buttonColor,
            customCornerRadius, loadingHeight, onLoadingState, onClick,
        )
    }
}

/**
 * A carousel button drawn from its rendering with the shared action button.
 */
class ActionButton {
    /**
     * onLoadingState runs during composition, so it is called again on every recomposition while a
     * loading height is set.
     */
    @Composable
    fun render(actionButtonRendering: ActionButtonRendering, modifier: Modifier = Modifier) {
        val rendering = actionButtonRendering
        val isLoading = rendering.loadingHeight != null
        if (isLoading) rendering.onLoadingState()
        val radius = rendering.customCornerRadius
        ComposeActionButton(
            text = rendering.text,
            textColor = rendering.textColor,
            backgroundColor = rendering.buttonColor,
            borderColor = rendering.textColor.copy(alpha = DISABLED_ALPHA),
            rippleColor = rendering.buttonColor.copy(alpha = DISABLED_ALPHA),
            onClick = rendering.onClick,
            modifier = modifier,
            enabled = rendering.isEnabled,
            isLoading = isLoading,
            shape = if (radius != null) RoundedCornerShape(radius.dp) else RoundedCornerShape(percent = 50),
        )
    }

    private companion object {
        /**
         * Used as the alpha of the border and ripple colors.
         */
        const val DISABLED_ALPHA = 0.38f
    }
}
