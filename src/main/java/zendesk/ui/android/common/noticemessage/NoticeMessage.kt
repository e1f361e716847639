/*
 * Draws text centred across the full width, in the theme's bodySmall style and the given color.
 */
package zendesk.ui.android.common.noticemessage

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign

/**
 * A centred line of system text, such as a notice in a conversation.
 */
@Composable
fun NoticeMessage(
    text: String,
    textColor: Color,
    modifier: Modifier = Modifier,
) {
    // fillMaxWidth is chained after the caller's modifier, so the text fills whatever width those
    // modifiers leave and the centring applies within it.
    Text(
        text = text,
        color = textColor,
        textAlign = TextAlign.Center,
        style = MaterialTheme.typography.bodySmall,
        modifier = modifier.fillMaxWidth(),
    )
}
