/*
 * Draws the ended-conversation pill, which is text in a given color over a background and border
 * tinted with that color.
 */
package zendesk.ui.android.conversations.cell

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.integerResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.sp
import zendesk.ui.android.R
import zendesk.ui.android.compose.theme.UiComposeAndroidTheme
import zendesk.ui.android.compose.utils.PreviewThemes
import zendesk.ui.android.compose.utils.floatResources

/**
 * The label defaults to the pill text resource, and the shape to corners of the integer resource's
 * percent. Background and border take the color at the alphas of two float resources; the text
 * takes it as it is, on at most two lines.
 */
@Composable
fun EndedLabel(
    color: Color,
    modifier: Modifier = Modifier,
    text: String = stringResource(R.string.zuia_end_conversation_pill_label),
    shape: RoundedCornerShape = RoundedCornerShape(percent = integerResource(R.integer.zuia_ended_label_corner_radius)),
) {
    val background = color.copy(alpha = floatResources(R.dimen.zuia_ended_label_background_alpha))
    val border = color.copy(alpha = floatResources(R.dimen.zuia_ended_label_border_alpha))
    Text(
        text = text,
        modifier = modifier
            .wrapContentSize()
            .background(background, shape)
            .border(dimensionResource(R.dimen.zuia_ended_label_border_width), SolidColor(border), shape)
            .padding(
                horizontal = dimensionResource(R.dimen.zuia_ended_label_padding_horizontal),
                vertical = dimensionResource(R.dimen.zuia_ended_label_padding_vertical),
            )
            .testTag("ZUIEndedLabelTag"),
        color = color,
        overflow = TextOverflow.Ellipsis,
        maxLines = 2,
        style = TextStyle.Default.copy(
            fontSize = dimensionResource(R.dimen.zuia_ended_label_text_size).value.sp,
            fontWeight = FontWeight.Medium,
            letterSpacing = dimensionResource(R.dimen.zuia_ended_label_letter_spacing).value.sp,
            lineHeight = dimensionResource(R.dimen.zuia_ended_label_line_height).value.sp,
        ),
    )
}

@PreviewThemes
@Composable
private fun EndedLabelPreview() {
    UiComposeAndroidTheme {
        EndedLabel(color = Color.Gray)
    }
}
