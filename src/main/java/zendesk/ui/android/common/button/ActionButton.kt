/*
 * Draws a full-width Material 3 button whose content is either a text label or an animated loading
 * image, with all colours supplied by the caller. ActionButton builds the button frame and picks
 * between the two contents on each recomposition from isLoading; LoadingImage owns its own
 * animation state, which lives only while the loading branch is composed. The remaining private
 * functions are theme previews covering the normal, long-text, disabled and loading states.
 */
package zendesk.ui.android.common.button

import androidx.compose.animation.graphics.ExperimentalAnimationGraphicsApi
import androidx.compose.animation.graphics.res.animatedVectorResource
import androidx.compose.animation.graphics.res.rememberAnimatedVectorPainter
import androidx.compose.animation.graphics.vector.AnimatedImageVector
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonColors
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.integerResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.sp
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import zendesk.core.ui.android.internal.composable.common.debounceOnClick
import zendesk.ui.android.R
import zendesk.ui.android.compose.theme.UiComposeAndroidTheme
import zendesk.ui.android.compose.utils.PreviewThemes

/**
 * Renders one action button at a fixed resource height that always fills the available width,
 * because fillMaxWidth is applied after the caller's modifier. The shape default is read from a
 * dimension resource, so it is resolved inside composition on each call that omits shape.
 */
@Composable
fun ActionButton(
    text: String,
    textColor: Color,
    backgroundColor: Color,
    borderColor: Color,
    rippleColor: Color,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    isLoading: Boolean = false,
    shape: Shape = RoundedCornerShape(
        dimensionResource(R.dimen.zuia_carousel_button_corner_size_compose),
    ),
) {
    // onClick is passed through debounceOnClick rather than handed to Button directly. When
    // enabled is false, the container is drawn with rippleColor and the content with borderColor,
    // so those two parameters only show up in the disabled state.
    Button(
        onClick = onClick.debounceOnClick(),
        modifier = modifier
            .fillMaxWidth()
            .height(dimensionResource(R.dimen.zuia_button_minHeight)),
        enabled = enabled,
        shape = shape,
        colors = ButtonColors(
            containerColor = backgroundColor,
            contentColor = textColor,
            disabledContainerColor = rippleColor,
            disabledContentColor = borderColor,
        ),
        contentPadding = PaddingValues(
            horizontal = dimensionResource(R.dimen.zuia_horizontal_spacing_medium),
            vertical = dimensionResource(R.dimen.zuia_spacing_small),
        ),
    ) {
        // isLoading only swaps the content; the button's enabled flag is left as the caller set
        // it. The loading image is tinted with textColor, so it matches the label it replaces.
        if (isLoading) {
            LoadingImage(
                tintColor = textColor,
                modifier = Modifier,
            )
        } else {
            // Lines beyond the resource line count are cut off with an ellipsis. Each size is a
            // dimension resource whose raw number is reused as sp, so a 16dp resource becomes 16sp
            // text.
            Text(
                text = text,
                textAlign = TextAlign.Center,
                maxLines = integerResource(R.integer.zuia_button_line_count),
                overflow = TextOverflow.Ellipsis,
                style = TextStyle.Default.copy(
                    fontSize = dimensionResource(R.dimen.zuia_button_text_size).value.sp,
                    fontWeight = FontWeight.Medium,
                    lineHeight = dimensionResource(R.dimen.zuia_button_line_height).value.sp,
                    letterSpacing = dimensionResource(R.dimen.zuia_button_letter_spacing).value.sp,
                ),
            )
        }
    }
}

/**
 * Loops an animated vector by driving its atEnd target back and forth, since the painter only
 * plays toward whichever end is currently set.
 */
@OptIn(ExperimentalAnimationGraphicsApi::class)
@Composable
private fun LoadingImage(
    tintColor: Color,
    modifier: Modifier = Modifier,
) {
    val animatedImage = AnimatedImageVector.animatedVectorResource(R.drawable.zuia_animation_loading_juggle)
    // Starts false; the effect below sets it to true on its first pass, so the forward animation
    // begins at once.
    var atEnd by remember { mutableStateOf(false) }
    // Flips the animation target every second so the loading animation keeps running.
    LaunchedEffect(Unit) {
        // Keyed on Unit, the loop starts once when LoadingImage enters composition and is
        // cancelled when it leaves, for example when isLoading turns false. Over time the target
        // goes true at 0 ms, false at 1000 ms, true at 2000 ms, and so on.
        while (isActive) {
            atEnd = !atEnd
            delay(1000)
        }
    }
    // Recomposes with each new atEnd value and animates from the current frame toward the new end.
    val painter = rememberAnimatedVectorPainter(
        animatedImageVector = animatedImage,
        atEnd = atEnd,
    )
    // contentDescription gives screen readers a loading label, because the button's own text is
    // not shown in this state.
    Image(
        painter = painter,
        contentDescription = stringResource(R.string.zuia_accessibility_loading_label),
        modifier = modifier.size(dimensionResource(R.dimen.zuia_end_conversation_menu_end_conversation_loading_animation_size)),
        colorFilter = ColorFilter.tint(tintColor),
    )
}

/**
 * Shows the default state with the enabled colours.
 */
@PreviewThemes
@Composable
private fun ActionButtonPreview() {
    UiComposeAndroidTheme {
        ActionButton(
            text = "Sometimes I feel like I am losing my mind",
            textColor = Color.White,
            backgroundColor = Color.Blue,
            rippleColor = Color.Red,
            borderColor = Color.Black,
            onClick = {},
            modifier = Modifier.fillMaxWidth(),
        )
    }
}

/**
 * Uses text long enough to go past the line limit, which shows the ellipsis.
 */
@PreviewThemes
@Composable
private fun ActionButtonLongTextPreview() {
    UiComposeAndroidTheme {
        ActionButton(
            text = "Sometimes I feel like I am losing my mind. A lot of the time I can deal with things by myself but other times it's good to have professional support",
            textColor = Color.White,
            backgroundColor = Color.Blue,
            rippleColor = Color.Red,
            borderColor = Color.Black,
            onClick = {},
            modifier = Modifier.fillMaxWidth(),
        )
    }
}

/**
 * With enabled set to false, the red container and black content show the disabled colour mapping.
 */
@PreviewThemes
@Composable
private fun ActionButtonDisabledPreview() {
    UiComposeAndroidTheme {
        ActionButton(
            text = "Sometimes I feel like I am losing my mind",
            textColor = Color.White,
            backgroundColor = Color.Blue,
            rippleColor = Color.Red,
            borderColor = Color.Black,
            onClick = {},
            modifier = Modifier.fillMaxWidth(),
            enabled = false,
        )
    }
}

/**
 * Shows the juggle animation in place of the label.
 */
@PreviewThemes
@Composable
private fun ActionButtonLoadingPreview() {
    UiComposeAndroidTheme {
        ActionButton(
            text = "Sometimes I feel like I am losing my mind",
            textColor = Color.White,
            backgroundColor = Color.Blue,
            rippleColor = Color.Red,
            borderColor = Color.Black,
            onClick = {},
            modifier = Modifier.fillMaxWidth(),
            isLoading = true,
        )
    }
}
