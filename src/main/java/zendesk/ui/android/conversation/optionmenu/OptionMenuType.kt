/*
 * Defines each menu option as a singleton that pairs a drawable id with a string id. OptionMenu
 * reads both to draw the row and passes the object back on tap, so callers can match on it
 * exhaustively.
 */
package zendesk.ui.android.conversation.optionmenu

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import zendesk.ui.android.R

sealed class OptionMenuType(@DrawableRes val iconResId: Int, @StringRes val textResId: Int) {
    object EndConversation :
        OptionMenuType(
            iconResId = R.drawable.zuia_ic_end_conversation,
            textResId = R.string.zuia_end_conversation_button_label,
        )

    object DownloadTranscript :
        OptionMenuType(
            iconResId = R.drawable.zuia_ic_download_transcript,
            textResId = R.string.zuia_options_menu_download_transcript_label,
        )
}
