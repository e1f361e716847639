/*
 * Draws a panel with rounded top corners: a close icon at the end of the top row, then a heading,
 * an explanatory message and a full-width action button in a lazy list. EndConversationMenu works
 * out the sizes and loads the loading animation once, then passes them to small private
 * composables along with the caller's colors and callbacks. Each of those composables draws one
 * piece. No state is held here: the caller supplies isLoading and atEnd, and when isLoading is
 * true the button shows an animated image instead of its label. Two previews show the idle and
 * loading states.
 */
package zendesk.ui.android.conversation.endconversation

import androidx.compose.animation.graphics.ExperimentalAnimationGraphicsApi
import androidx.compose.animation.graphics.res.animatedVectorResource
import androidx.compose.animation.graphics.res.rememberAnimatedVectorPainter
import androidx.compose.animation.graphics.vector.AnimatedImageVector
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.focusable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.unit.times

import zendesk.ui.android.R
import zendesk.ui.android.compose.theme.UiComposeAndroidTheme
import zendesk.ui.android.compose.utils.FocusBorder
import zendesk.ui.android.compose.utils.PreviewThemes

/**
 * Stateless: the caller must recompose with new isLoading or atEnd values to change the button.
 * The caller's modifier is applied to the outer Column, before the background, padding and test
 * tag.
 */
@OptIn(ExperimentalAnimationGraphicsApi::class)
@Composable
internal fun EndConversationMenu(
    textColor: Color,
    closeButtonColor: Color,
    backgroundColor: Color,
    buttonColor: Color,
    buttonTextColor: Color,
    isLoading: Boolean,
    atEnd: Boolean,
    onCloseButtonClick: () -> Unit,
    onButtonClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The close icon grows along with the user's font scale.
    val iconDimension = dimensionResource(id = R.dimen.zuia_end_conversation_menu_close_button_icon_size)
    // Uses the Dp times operator from ui.unit. For example, a fontScale of 1.3 and a 20dp
    // dimension give a 26dp icon.
    val iconSize = LocalConfiguration.current.fontScale * iconDimension

    // Loaded at this level and always passed to the button, but it is only drawn when isLoading is
    // true.
    val loadingAnimation = AnimatedImageVector.animatedVectorResource(id = R.drawable.zuia_animation_loading_juggle)

    // The background comes before the padding, so the rounded fill also covers the padded area.
    // Only the top two corners are rounded; the bottom corners stay square.
    Column(
        modifier = modifier
            .background(
                color = backgroundColor,
                shape = RoundedCornerShape(
                    topStart = dimensionResource(id = R.dimen.zuia_end_conversation_menu_corner_radius),
                    topEnd = dimensionResource(id = R.dimen.zuia_end_conversation_menu_corner_radius)
                )
            )
            .padding(
                top = dimensionResource(id = R.dimen.zuia_vertical_spacing_large),
                bottom = dimensionResource(id = R.dimen.zuia_vertical_spacing_xxxlarge),
            )
            .testTag("ZUIEndConversationMenuTag")
    ) {
        // Placed outside the LazyColumn, so the close button stays above the list's items rather
        // than scrolling with them.
        CloseButton(closeButtonColor, onCloseButtonClick, iconSize)

        // spacedBy puts the xlarge gap only between the three items, not before the first or after
        // the last.
        LazyColumn(
            verticalArrangement = Arrangement.spacedBy(dimensionResource(id = R.dimen.zuia_vertical_spacing_xlarge)),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            item { EndConversationMenuTitle(textColor) }
            item { EndConversationMenuSubtitle(textColor) }
            item { EndConversationButton(buttonTextColor, buttonColor, loadingAnimation, isLoading, atEnd, onButtonClick) }
        }
    }
}

/**
 * Gives FocusBorder and the icon's clickable modifier the same interactionSource, which ties the
 * border to this button's interactions.
 */
@Composable
private fun CloseButton(
    closeButtonColor: Color,
    onCloseButtonClick: () -> Unit,
    iconSize: Dp,
    modifier: Modifier = Modifier
) {
    val focusBorderWidth = dimensionResource(id = R.dimen.zuia_end_conversation_menu_border_width)
    val focusBorderSize = dimensionResource(id = R.dimen.zuia_end_conversation_menu_close_button_size)
    // remember keeps one instance across recompositions. A new instance on each recomposition
    // would cut the link between FocusBorder and the clickable.
    val interactionSource = remember { MutableInteractionSource() }
    // fillMaxWidth followed by wrapContentWidth(Alignment.End) stretches the slot across the row
    // and pushes the bordered button to the end edge, inset by the small horizontal spacing.
    FocusBorder(
        closeButtonColor,
        focusBorderWidth,
        focusBorderSize,
        interactionSource,
        modifier
            .fillMaxWidth()
            .padding(horizontal = dimensionResource(id = R.dimen.zuia_horizontal_spacing_small))
            .wrapContentWidth(Alignment.End),
        dimensionResource(id = R.dimen.zuia_end_conversation_close_button_focus_border_padding).run {
            // The same focus-border padding is used on all four sides.
            PaddingValues(this, this, this, this)
        }
    ) {
        // onCloseButtonClick is wired to both IconButton's onClick and the clickable modifier. The
        // clickable reports presses through the shared interactionSource and draws no indication
        // of its own.
        IconButton(
            onClick = onCloseButtonClick,
            modifier = Modifier
                .clickable(
                    interactionSource = interactionSource,
                    indication = null,
                    onClick = onCloseButtonClick,
                )
                .testTag("ZUIEndConversationMenuCloseButtonTag"),
        ) {
            // With a null contentDescription, the icon gives screen readers no label of its own.
            Icon(
                imageVector = Icons.Default.Close,
                contentDescription = null,
                modifier = Modifier.size(iconSize),
                tint = closeButtonColor,
            )
        }
    }
}

/**
 * focusable lets keyboard or accessibility focus land on the title, and heading() marks it as a
 * heading. Its text uses the same string resource as the button label. Each `.value.sp` reuses the
 * dimension's dp number as sp, so a 24dp resource becomes 24.sp and the text scales with the
 * user's font scale.
 */
@Composable
private fun EndConversationMenuTitle(
    textColor: Color,
    modifier: Modifier = Modifier
) {
    Text(
        modifier = modifier
            .focusable()
            .semantics { heading() }
            .testTag("ZUIEndConversationMenuTitleTag")
            .padding(vertical = dimensionResource(id = R.dimen.zuia_vertical_spacing_large)),
        text = stringResource(id = R.string.zuia_end_conversation_button_label),
        color = textColor,
        textAlign = TextAlign.Center,
        style = TextStyle.Default.copy(
            fontSize = dimensionResource(id = R.dimen.zuia_end_conversation_menu_title_text_size).value.sp,
            lineHeight = dimensionResource(id = R.dimen.zuia_end_conversation_menu_title_line_height).value.sp,
            letterSpacing = dimensionResource(id = R.dimen.zuia_end_conversation_menu_title_letter_spacing).value.sp,
            fontWeight = FontWeight.Bold,
        ),
    )
}

/**
 * Unlike the title, the subtitle is neither focusable nor a heading. Its inset and text sizes are
 * the same ones the button uses.
 */
@Composable
private fun EndConversationMenuSubtitle(
    textColor: Color,
    modifier: Modifier = Modifier
) {
    Text(
        text = stringResource(id = R.string.zuia_end_conversation_confirmation_message),
        modifier = modifier
            .padding(horizontal = dimensionResource(id = R.dimen.zuia_end_conversation_horizontal_spacing_medium))
            .testTag("ZUIEndConversationMenuSubtitleTag"),
        color = textColor,
        textAlign = TextAlign.Center,
        style = TextStyle.Default.copy(
            fontSize = dimensionResource(id = R.dimen.zuia_end_conversation_menu_text_size).value.sp,
            lineHeight = dimensionResource(id = R.dimen.zuia_end_conversation_menu_text_line_height).value.sp,
            letterSpacing = dimensionResource(id = R.dimen.zuia_end_conversation_menu_text_letter_spacing).value.sp,
            fontWeight = FontWeight.Normal,
        ),
    )
}

/**
 * ButtonDefaults.buttonColors receives its arguments by position: buttonColor is the container
 * color and buttonTextColor is the content color. The content is either the loading image or the
 * text label, never both.
 */
@OptIn(ExperimentalAnimationGraphicsApi::class)
@Composable
private fun EndConversationButton(
    buttonTextColor: Color,
    buttonColor: Color,
    loadingAnimation: AnimatedImageVector,
    isLoading: Boolean,
    atEnd: Boolean,
    onButtonClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    Button(
        onClick = onButtonClick,
        modifier = modifier
            .fillMaxWidth()
            .testTag("ZUIEndConversationMenuButtonTag")
            .padding(horizontal = dimensionResource(id = R.dimen.zuia_end_conversation_horizontal_spacing_medium)),
        colors = ButtonDefaults.buttonColors(
            buttonColor,
            buttonTextColor,
        ),
    ) {
        // rememberAnimatedVectorPainter draws the vector at its start state when atEnd is false
        // and animates toward the end state when atEnd becomes true. The caller drives progress by
        // changing atEnd. The image is tinted with buttonTextColor so it matches the label it
        // replaces.
        if (isLoading) {
            Image(
                painter = rememberAnimatedVectorPainter(animatedImageVector = loadingAnimation, atEnd = atEnd),
                contentDescription = stringResource(id = R.string.zuia_accessibility_loading_label),
                colorFilter = ColorFilter.tint(buttonTextColor),
                modifier = Modifier.size(
                    dimensionResource(id = R.dimen.zuia_end_conversation_menu_end_conversation_loading_animation_size)
                ),
            )
        } else {
            // Uses the same size, line height and letter spacing as the subtitle, so the button
            // label matches the body text.
            Text(
                text = stringResource(id = R.string.zuia_end_conversation_button_label),
                color = buttonTextColor,
                textAlign = TextAlign.Center,
                style = TextStyle.Default.copy(
                    fontSize = dimensionResource(id = R.dimen.zuia_end_conversation_menu_text_size).value.sp,
                    lineHeight = dimensionResource(id = R.dimen.zuia_end_conversation_menu_text_line_height).value.sp,
                    letterSpacing = dimensionResource(id = R.dimen.zuia_end_conversation_menu_text_letter_spacing).value.sp,
                    fontWeight = FontWeight.Normal,
                ),
            )
        }
    }
}

/**
 * isLoading is false, so the image branch is never composed and atEnd has no visible effect here.
 */
@Composable
@PreviewThemes
private fun EndConversationMenuPreview() {
    UiComposeAndroidTheme {
        EndConversationMenu(
            textColor = Color.Black,
            closeButtonColor = Color.Black.copy(alpha = 0.6f),
            backgroundColor = Color.White,
            buttonColor = Color.DarkGray,
            buttonTextColor = Color.White,
            isLoading = false,
            atEnd = true,
            onCloseButtonClick = { },
            onButtonClick = { },
            modifier = Modifier,
        )
    }
}

/**
 * isLoading is true and atEnd is false, so the preview shows the loading vector in its start state
 * in place of the label.
 */
@Composable
@PreviewThemes
private fun EndConversationMenuLoadingPreview() {
    UiComposeAndroidTheme {
        EndConversationMenu(
            textColor = Color.Black,
            closeButtonColor = Color.Black.copy(alpha = 0.6f),
            backgroundColor = Color.White,
            buttonColor = Color.DarkGray,
            buttonTextColor = Color.White,
            isLoading = true,
            atEnd = false,
            onCloseButtonClick = { },
            onButtonClick = { },
            modifier = Modifier,
        )
    }
}
