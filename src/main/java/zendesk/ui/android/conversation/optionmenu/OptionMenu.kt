/*
 * Draws an options menu: a centered heading followed by a lazily built list with one tappable row
 * per OptionMenuType. Callers pass the list and four colors. Each row reads its icon and label
 * from the option's resource ids and reports a tap by passing that same option object to
 * onOptionMenuClick. Beyond a remembered interaction source per row, the composable keeps no
 * state, so the caller decides what each option does. Two previews render it with the constant
 * two-option list and with a single option.
 */
package zendesk.ui.android.conversation.optionmenu

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.focusable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ripple.rememberRipple
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.onClick
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.LineBreak
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList
import zendesk.ui.android.R
import zendesk.ui.android.compose.theme.UiComposeAndroidTheme
import zendesk.ui.android.compose.utils.PreviewThemes

/**
 * Every color is applied exactly as passed, with no theme fallback. The caller's modifier starts
 * the chain on the outer Column, ahead of the sheet's own background and padding.
 */
@Composable
fun OptionMenu(
    options: ImmutableList<OptionMenuType>,
    textColor: Color,
    itemColor: Color,
    backgroundColor: Color,
    iconColor: Color,
    onOptionMenuClick: (OptionMenuType) -> Unit,
    modifier: Modifier = Modifier,
) {
    // The two-argument RoundedCornerShape rounds only topStart and topEnd, leaving the bottom
    // corners square. Background comes before padding, so the fill also covers the top and bottom
    // padding.
    Column(
        modifier = modifier
            .background(backgroundColor, shape = RoundedCornerShape(dimensionResource(R.dimen.zuia_option_menu_corner_radius), dimensionResource(R.dimen.zuia_option_menu_corner_radius)))
            .fillMaxWidth()
            .padding(top = dimensionResource(R.dimen.zuia_vertical_spacing_large), bottom = dimensionResource(R.dimen.zuia_vertical_spacing_xlarge))
            .testTag(tag = "OptionMenuTestTag"),
    ) {
        // focusable plus heading semantics let accessibility services stop on the title and
        // announce it as a heading. Dimension resources are read as Dp and their raw value reused
        // as sp, so a 16dp resource gives 16sp text.
        Text(
            text = stringResource(R.string.zuia_options_menu_bottom_sheet_title),
            modifier = Modifier
                .focusable()
                .fillMaxWidth()
                .semantics {
                    heading()
                }
                .testTag(tag = "OptionMenuTitleTestTag")
                .padding(vertical = dimensionResource(R.dimen.zuia_vertical_spacing_large)),
            textAlign = TextAlign.Center,
            color = textColor,
            style = TextStyle.Default.copy(fontSize = dimensionResource(R.dimen.zuia_option_menu_title_text_size).value.sp, fontWeight = FontWeight.SemiBold, lineHeight = dimensionResource(R.dimen.zuia_option_menu_title_line_height).value.sp, letterSpacing = dimensionResource(R.dimen.zuia_option_menu_title_letter_spacing).value.sp),
        )
        Spacer(Modifier.height(dimensionResource(R.dimen.zuia_option_menu_item_padding_vertical)))
        // Rows are separated by the large vertical spacing. With an empty options list, only the
        // title and spacer are drawn.
        LazyColumn(modifier = Modifier.fillMaxWidth().testTag(tag = "OptionMenuListTestTag"), verticalArrangement = Arrangement.spacedBy(
            dimensionResource(R.dimen.zuia_vertical_spacing_large)
        )) {
            // Items are built by index and each index looks up its option, so list order is
            // display order.
            items(count = options.size) {
                val option = options[it]
                // The interaction source is remembered inside the item, so each row keeps its own
                // ripple state across recompositions.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(itemColor, shape = RoundedCornerShape(dimensionResource(R.dimen.zuia_option_menu_corner_radius)))
                        .height(dimensionResource(R.dimen.zuia_option_menu_item_height))
                        .clickable(
                            interactionSource = remember { MutableInteractionSource() },
                            indication = @Suppress("DEPRECATION_ERROR") rememberRipple(bounded = true),
                            onClickLabel = stringResource(option.textResId),
                        ) { onOptionMenuClick(option) }
                        .padding(horizontal = dimensionResource(R.dimen.zuia_vertical_spacing_large), vertical = dimensionResource(R.dimen.zuia_vertical_spacing_medium))
                        .clearAndSetSemantics {
                            // clearAndSetSemantics replaces the semantics of the row's content
                            // with this single action. It calls the same callback as a tap, and
                            // returning true reports the action as handled.
                            onClick {
                                onOptionMenuClick(option)
                                true
                            }
                        },
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The icon is decorative with a null content description. The row's meaning
                    // comes from the text resource.
                    Icon(
                        painter = painterResource(option.iconResId),
                        contentDescription = null,
                        modifier = Modifier
                            .size(dimensionResource(R.dimen.zuia_option_menu_icon_size)),
                        tint = iconColor
                    )
                    Spacer(Modifier.width(dimensionResource(R.dimen.zuia_spacing_medium)))
                    // weight(1f) gives the label all the width left after the icon and spacer, so
                    // a long label wraps inside the row instead of widening it.
                    Column(modifier = Modifier.weight(1f)) {
                        Text(
                            text = stringResource(option.textResId),
                            style = MaterialTheme.typography.bodyLarge.copy(lineBreak = LineBreak.Simple),
                        )
                    }
                }
            }
        }
    }
}

/**
 * Previews the two-option constant list with fixed light colors.
 */
@PreviewThemes
@Composable
private fun OptionMenuMultipleOptionsPreview() {
    UiComposeAndroidTheme {
        OptionMenu(
            OptionMenuConstants.Options,
            textColor = Color(0xFF175C64),
            itemColor = Color(0xFFFFFFFF),
            backgroundColor = Color(0xFFF5F7F8),
            iconColor = Color(0xFF527AFB),
            onOptionMenuClick = {}
        )
    }
}

/**
 * Previews a single EndConversation row, built from a one-element list converted with
 * toImmutableList.
 */
@PreviewThemes
@Composable
private fun OptionMenuSingleOptionMenuItemPreview() {
    UiComposeAndroidTheme {
        OptionMenu(
            listOf<OptionMenuType>(OptionMenuType.EndConversation).toImmutableList(),
            textColor = Color(0xFF6A6176),
            itemColor = Color(0xFFACABAF),
            backgroundColor = Color(0xFFD1D2E2),
            iconColor = Color(0xFF5E5A67),
            onOptionMenuClick = {}
        )
    }
}
