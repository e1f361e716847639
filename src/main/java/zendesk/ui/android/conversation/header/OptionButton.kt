/*
 * The conversation header's options button: a kebab icon button inside a focus border, with the
 * header's padding and an accessibility label by default.
 */
package zendesk.ui.android.conversation.header

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import zendesk.ui.android.R
import zendesk.ui.android.compose.utils.FocusBorder
import zendesk.ui.android.compose.utils.PreviewThemes

/**
 * The border and the click handler share one interaction source, so the border shows while the
 * button has focus.
 */
@Composable
fun OptionButton(
    iconColor: Color,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    padding: PaddingValues = PaddingValues(
        start = dimensionResource(R.dimen.zuia_conversation_header_option_button_padding_start),
        top = dimensionResource(R.dimen.zuia_conversation_header_option_button_padding_top),
        end = dimensionResource(R.dimen.zuia_conversation_header_option_button_padding_end),
        bottom = dimensionResource(R.dimen.zuia_conversation_header_option_button_padding_bottom),
    ),
    contentDescription: String = stringResource(R.string.zuia_options_button_accessibility_label),
) {
    // remember keeps one MutableInteractionSource for the life of this composition; a fresh source
    // on each recomposition would drop the focus state that the border reads.
    val interactionSource = remember { MutableInteractionSource() }
    FocusBorder(
        color = iconColor,
        borderWidth = dimensionResource(R.dimen.zuia_conversation_header_border_width),
        size = dimensionResource(R.dimen.zuia_conversation_header_option_button_size),
        interactionSource = interactionSource,
        modifier = modifier.testTag("OptionButtonTestTag"),
        paddingValues = padding,
    ) {
        // The clickable modifier gets the shared source so its focus and press events reach
        // FocusBorder, and indication = null stops it drawing a second ripple over the
        // IconButton's own. It and IconButton receive the same onClick.
        IconButton(
            onClick = onClick,
            modifier = Modifier.clickable(interactionSource = interactionSource, indication = null, onClick = onClick),
        ) {
            // The tint reuses iconColor, the same color given to FocusBorder, so the icon and the
            // focus ring always match.
            Icon(imageVector = Icons.Default.MoreVert, contentDescription = contentDescription, tint = iconColor)
        }
    }
}

@PreviewThemes
@Composable
private fun OptionButtonPreview() {
    // The white rectangular surface gives the black icon a fixed contrast in every preview,
    // whatever the theme's own background.
    Surface(Modifier.background(Color.White, RectangleShape)) {
        // Only the required arguments are passed, so the preview shows the default padding and
        // accessibility label.
        OptionButton(iconColor = Color.Black, onClick = {})
    }
}
