/*
 * Draws one tappable menu option: a full-width row with a tinted icon, a gap and a label, which
 * calls onClick when pressed. The caller supplies the colours and the icon resource, while sizes
 * and spacing come from dimension resources. Accessibility services see the whole row as a single
 * button named by the label. A preview renders it inside the app theme.
 */
package zendesk.ui.android.conversation.optionmenuitem

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.role
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

import zendesk.ui.android.R
import zendesk.ui.android.compose.theme.UiComposeAndroidTheme
import zendesk.ui.android.compose.utils.PreviewThemes

/**
 * The caller's modifier is applied first, so settings such as outer padding sit outside the click
 * area; composerBackgroundColor is used only as the ripple colour.
 */
@Composable
public fun OptionMenuItem(
    text: String,
    textColor: Color,
    iconResId: Int,
    iconTint: Color,
    composerBackgroundColor: Color,
    onClick: () -> Unit,
    modifier: Modifier =
        Modifier,
) {
    // Base icon size in dp, multiplied by fontScale below; for example, a 24dp resource at scale
    // 1.3 gives a 31.2dp icon.
    val iconWidth = dimensionResource(id = R.dimen.zuia_option_menu_item_icon_size)
    // The icon grows with the system font scale
    val fontScale = LocalConfiguration.current.fontScale
    // clickable comes before padding, so the ripple and touch area also cover the padded space;
    // the remembered interaction source keeps one instance across recompositions.
    val itemModifier = modifier
        .fillMaxWidth()
        .clickable(
            interactionSource =
                remember { MutableInteractionSource() },
            indication =
                ripple(
                    color =
                    composerBackgroundColor,
                ),
            onClick =
                onClick,
        ).padding(
            horizontal =
                dimensionResource(id = R.dimen.zuia_horizontal_spacing_medium),
            vertical =
                dimensionResource(id = R.dimen.zuia_vertical_spacing_large),
        )
        .testTag("OptionMenuItemTestTag")
        .clearAndSetSemantics {
            // clearAndSetSemantics drops the children's semantics, so the row is announced once as
            // a button reading text rather than as separate icon and text nodes.
            role = Role.Button
            contentDescription = text
        }
    Row(
        modifier = itemModifier,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // contentDescription is null because the row's semantics already carry the label.
        Icon(painter = painterResource(id = iconResId), contentDescription = null, modifier = Modifier.size(iconWidth * fontScale), tint = iconTint)
        Spacer(modifier = Modifier.size(dimensionResource(id = R.dimen.zuia_horizontal_spacing_medium)))
        // Each dimension's raw dp number is reused as sp, so 16dp becomes 16.sp and the text
        // follows the user's font scale just as the icon does.
        Text(
            text = text,
            color =
            textColor,
            style =
            TextStyle.Default.copy(
                fontSize =
                dimensionResource(
                    id =
                    R.dimen.zuia_option_menu_item_text_size,
                ).value.sp,
                fontWeight =
                FontWeight.Medium,
                lineHeight =
                dimensionResource(
                    id =
                    R.dimen.zuia_option_menu_item_line_height,
                ).value.sp,
                letterSpacing =
                dimensionResource(
                    id =
                    R.dimen.zuia_option_menu_item_letter_spacing,
                ).value.sp,
            ),
        )
    }
}

@Composable
@PreviewThemes
private fun OptionMenuItemPreview() {
    UiComposeAndroidTheme {
        // Sample values only exercise the layout, and onClick does nothing.
        OptionMenuItem(
            text = "End conversation",
            textColor = Color.Black,
            iconResId = R.drawable.zuia_ic_end_conversation,
            iconTint = Color.Black,
            composerBackgroundColor = Color.LightGray,
            onClick = {},
        )
    }
}
