/*
 * Draws a message author label as a single Compose Text in the caller's color, sized from
 * dimension resources. Its spoken description is built from a string resource around the label
 * text. Two previews render it inside the app theme with sample labels.
 */
package zendesk.ui.android.conversation.messagelabel

import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import zendesk.ui.android.R
import zendesk.ui.android.compose.theme.UiComposeAndroidTheme
import zendesk.ui.android.compose.utils.PreviewThemes

@Composable
internal fun MessageLabel(
    labelText: String,
    labelColor: Color,
    modifier: Modifier = Modifier
) {
    // Resolved here because stringResource is composable and cannot be called inside the
    // non-composable semantics block below.
    val contentDescription = stringResource(R.string.zuia_accessibility_author_label, labelText)

    Text(
        text = labelText,
        modifier = modifier
            .wrapContentSize()
            .testTag("MessageLabelTextTestTag")
            .semantics {
                // Overrides what accessibility services read, so the formatted resource text is
                // announced instead of the bare label.
                this.contentDescription = contentDescription
            }
            .wrapContentHeight(),
        color = labelColor,
        style = TextStyle.Default.copy(
            fontSize = dimensionResource(R.dimen.zuia_message_label_text_size).value.sp,
            fontWeight = FontWeight.Normal,
            letterSpacing = dimensionResource(R.dimen.zuia_message_label_letter_spacing).value.sp,
            lineHeight = dimensionResource(R.dimen.zuia_message_label_line_height).value.sp
        )
    )
}

@PreviewThemes
@Composable
private fun MessageLabelPreview() {
    UiComposeAndroidTheme {
        MessageLabel(
            labelText = "Label",
            labelColor = Color.Blue
        )
    }
}

@PreviewThemes
@Composable
private fun MessageLabelAIPreview() {
    UiComposeAndroidTheme {
        MessageLabel(
            labelText = "AI Agent",
            labelColor = Color.Blue
        )
    }
}
