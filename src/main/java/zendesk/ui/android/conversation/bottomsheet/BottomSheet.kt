/*
 * Shows content as a bottom sheet inside a full-window Compose Dialog. The content is anchored to
 * the bottom center, and the scrim area around it calls the same dismiss callback that the dialog
 * uses for back presses. The previews render OptionMenu inside the sheet with different option
 * lists.
 */
package zendesk.ui.android.conversation.bottomsheet

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import zendesk.ui.android.compose.theme.UiComposeAndroidTheme
import zendesk.ui.android.compose.utils.PreviewThemes
import zendesk.ui.android.compose.utils.adaptiveWindowInsetsPadding
import kotlinx.collections.immutable.persistentListOf
import zendesk.ui.android.conversation.optionmenu.OptionMenu
import zendesk.ui.android.conversation.optionmenu.OptionMenuConstants
import zendesk.ui.android.conversation.optionmenu.OptionMenuType

/**
 * onDismissRequest is called both by the dialog and by a tap on the surrounding area. The caller
 * has to hide the sheet in response.
 */
@Composable
internal fun BottomSheet(
    onDismissRequest: () -> Unit,
    modifier: Modifier = Modifier,
    content: @Composable () -> Unit
) {
    // With the platform default width turned off, the dialog window can span the full screen
    // width. That lets fillMaxSize below cover the whole area.
    Dialog(
        onDismissRequest = onDismissRequest,
        properties = DialogProperties(usePlatformDefaultWidth = false)
    ) {
        // Tapping the area around the sheet dismisses it, without a ripple.
        val interactionSource = remember { MutableInteractionSource() }
        // The clickable comes before the insets padding, so taps on the padded inset area also
        // dismiss the sheet.
        Box(
            modifier = modifier
                .fillMaxSize()
                .clickable(
                    interactionSource = interactionSource,
                    indication = null,
                    onClick = onDismissRequest
                )
                .adaptiveWindowInsetsPadding(),
            contentAlignment = Alignment.BottomCenter
        ) {
            content()
        }
    }
}

/**
 * The three previews differ only in the option list passed to OptionMenu.
 */
@PreviewThemes
@Composable
private fun BottomSheetDownloadEndConversationsPreview() {
    UiComposeAndroidTheme {
        BottomSheet(onDismissRequest = {}) {
            OptionMenu(persistentListOf(OptionMenuType.EndConversation), Color.Black, Color(0xFFEEEEEE), Color.White, Color.Black, {})
        }
    }
}

@PreviewThemes
@Composable
private fun BottomSheetDownloadTranscriptsPreview() {
    UiComposeAndroidTheme {
        BottomSheet(onDismissRequest = {}) {
            OptionMenu(persistentListOf(OptionMenuType.DownloadTranscript), Color.Black, Color(0xFFEEEEEE), Color.White, Color.Black, {})
        }
    }
}

@PreviewThemes
@Composable
private fun BottomSheetDownloadEndConversationsAndDownloadTranscriptsPreview() {
    UiComposeAndroidTheme {
        BottomSheet(onDismissRequest = {}) {
            // Uses the shared OptionMenuConstants.Options list instead of a one-item list.
            OptionMenu(OptionMenuConstants.Options, Color.Black, Color(0xFFEEEEEE), Color.White, Color.Black, {})
        }
    }
}
