/*
 * Compose entry point for an activity message. It passes its text, color and modifier unchanged to
 * NoticeMessage, so it looks identical to a notice. A preview shows it inside the library theme.
 */
package zendesk.ui.android.conversation.activitymessage

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import zendesk.ui.android.common.noticemessage.NoticeMessage
import zendesk.ui.android.compose.theme.UiComposeAndroidTheme
import zendesk.ui.android.compose.utils.PreviewThemes

@Composable
internal fun ActivityMessage(
    text: String,
    textColor: Color,
    modifier: Modifier = Modifier,
) {
    // Every argument is forwarded as is, so layout and styling are set entirely by NoticeMessage.
    NoticeMessage(
        text = text,
        textColor = textColor,
        modifier = modifier,
    )
}

@PreviewThemes
@Composable
private fun ActivityMessagePreview() {
    // Wrapped in the theme so the preview picks up the same theme values as the real screens.
    UiComposeAndroidTheme {
        ActivityMessage(
            text = "Important notice contact support",
            textColor = Color.Black,
        )
    }
}
