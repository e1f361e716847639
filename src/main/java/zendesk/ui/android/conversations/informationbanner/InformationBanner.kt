/*
 * Draws a text banner by passing its text, color and modifier straight to NoticeMessage. A private
 * preview shows a black-text sample inside the library theme.
 */
package zendesk.ui.android.conversations.informationbanner

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import zendesk.ui.android.common.noticemessage.NoticeMessage
import zendesk.ui.android.compose.theme.UiComposeAndroidTheme
import zendesk.ui.android.compose.utils.PreviewThemes

@Composable
public fun InformationBanner(
    text: String,
    textColor: Color,
    modifier: Modifier = Modifier
) {
    // All layout and styling comes from NoticeMessage; this composable adds no logic of its own.
    NoticeMessage(
        text,
        textColor,
        modifier
    )
}

@PreviewThemes
@Composable
private fun InformationBannerPreview() {
    UiComposeAndroidTheme {
        InformationBanner(
            text = "Information banner",
            textColor = Color.Black
        )
    }
}
