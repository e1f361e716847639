/*
 * Two TextStyle extensions that return modified copies and leave the receiver unchanged. One turns
 * on platform font padding. The other fixes the alignment to a physical side chosen from the
 * layout direction.
 */
package zendesk.ui.android.compose.utils

import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.LayoutDirection

internal fun TextStyle.applyFontPadding(): TextStyle =
    copy(
        platformStyle = PlatformTextStyle(
            includeFontPadding = true,
        ),
    )

internal fun TextStyle.applyMixedContentDirectionAndAlignment(
    layoutDirection: LayoutDirection,
): TextStyle = copy(
    textAlign = when (layoutDirection) {
        // Left and Right are absolute sides, so the alignment follows the layout direction rather
        // than the direction of the text's own content.
        LayoutDirection.Ltr -> TextAlign.Left
        LayoutDirection.Rtl -> TextAlign.Right
    },
)
