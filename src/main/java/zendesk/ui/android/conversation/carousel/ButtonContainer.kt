/*
 * Renders a vertical stack of action buttons for a carousel card, with one ActionButton per
 * CarouselButtonState, drawn in list order. The caller passes a single set of colours that every
 * button shares, while each state carries that button's own text, click handler, enabled flag and
 * loading flag. The stack spans the full available width, with padding and a fixed gap between
 * buttons taken from dimension resources. The preview functions render the container under the app
 * theme with several, none, one and loading buttons.
 */
package zendesk.ui.android.conversation.carousel

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.dimensionResource

import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf

import zendesk.ui.android.R
import zendesk.ui.android.common.button.ActionButton
import zendesk.ui.android.compose.theme.UiComposeAndroidTheme
import zendesk.ui.android.compose.utils.PreviewThemes

/**
 * The buttons list defaults to empty; an empty list still yields a full-width column that occupies
 * its padding, so callers that want no space at all must skip calling this.
 */
@Composable
internal fun ButtonContainer(
    backgroundColor: Color,
    contentColor: Color,
    borderColor: Color,
    disabledColor: Color,
    modifier: Modifier = Modifier,
    buttons: ImmutableList<CarouselButtonState> = persistentListOf(),
) {
    // The caller's modifier comes first, then fillMaxWidth, then padding, so the padding is laid
    // out inside the full width rather than adding to it.
    Column(
        modifier = modifier
            .fillMaxWidth(
                fraction = 1.0f,
            ).padding(
                start = dimensionResource(R.dimen.zuia_horizontal_spacing_medium),
                top = dimensionResource(R.dimen.zuia_spacing_large),
                end = dimensionResource(R.dimen.zuia_horizontal_spacing_medium),
                bottom = dimensionResource(R.dimen.zuia_spacing_small),
            ),
        verticalArrangement = Arrangement.spacedBy(
            space = dimensionResource(R.dimen.zuia_spacing_xsmall),
        ),
        horizontalAlignment = Alignment.Start,
    ) {
        // Buttons are emitted positionally without keys, so reordering the list makes Compose
        // match each slot to a different state; spacedBy adds the xsmall gap only between buttons,
        // giving two gaps for three buttons and none for one.
        buttons.forEach { button ->
            ActionButton(
                text = button.text,
                backgroundColor = backgroundColor,
                textColor = contentColor,
                rippleColor = borderColor,
                borderColor = disabledColor,
                onClick = button.onClick,
                enabled = button.isEnabled,
                isLoading = button.isLoading,
            )
        }
    }
}

/**
 * Two disabled buttons above one enabled button, for comparing both enabled states with the same
 * colours.
 */
@PreviewThemes
@Composable
private fun ButtonContainerPreview() {
    UiComposeAndroidTheme {
        ButtonContainer(
            backgroundColor = Color.White,
            contentColor = Color.Black,
            borderColor = Color.Transparent,
            disabledColor = Color.Gray,
            buttons =
                persistentListOf(
                    CarouselButtonState(
                        text = "Button 1",
                        isEnabled = false,
                        onClick = {},
                    ),
                    CarouselButtonState(
                        text = "Button 2",
                        isEnabled = false,
                        onClick = {},
                    ),
                    CarouselButtonState(
                        text = "Button 3",
                        isEnabled = true,
                        onClick = {},
                    ),
                ),
        )
    }
}

/**
 * An empty list, showing that only the padded, empty column remains.
 */
@PreviewThemes
@Composable
private fun ButtonContainerEmptyPreview() {
    UiComposeAndroidTheme {
        ButtonContainer(
            backgroundColor = Color.White,
            contentColor = Color.Black,
            borderColor = Color.Transparent,
            disabledColor = Color.Gray,
            buttons = persistentListOf(),
        )
    }
}

/**
 * A single enabled button, so no spacing gap is applied.
 */
@PreviewThemes
@Composable
private fun ButtonContainerSingleButtonPreview() {
    UiComposeAndroidTheme {
        ButtonContainer(
            backgroundColor = Color.White,
            contentColor = Color.Black,
            borderColor = Color.Transparent,
            disabledColor = Color.Gray,
            buttons =
                persistentListOf(
                    CarouselButtonState(
                        text = "Single Button",
                        isEnabled = true,
                        onClick = {},
                    ),
                ),
        )
    }
}

/**
 * One loading and one idle button, both enabled, so the loading indicator can be compared against
 * normal text.
 */
@PreviewThemes
@Composable
private fun ButtonContainerLoadingButtonPreview() {
    UiComposeAndroidTheme {
        ButtonContainer(
            backgroundColor = Color.White,
            contentColor = Color.Black,
            borderColor = Color.Transparent,
            disabledColor = Color.Gray,
            buttons =
                persistentListOf(
                    CarouselButtonState(
                        text = "Loading",
                        isEnabled = true,
                        isLoading = true,
                        onClick = {},
                    ),
                    CarouselButtonState(
                        text = "Button 2",
                        isEnabled = true,
                        isLoading = false,
                        onClick = {},
                    ),
                ),
        )
    }
}
