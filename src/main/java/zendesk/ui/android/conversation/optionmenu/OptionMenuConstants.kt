/*
 * Holds the default menu list as an immutable list: end conversation first, then download
 * transcript.
 */
package zendesk.ui.android.conversation.optionmenu

import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList

object OptionMenuConstants {
    val Options: ImmutableList<OptionMenuType> = listOf(
        OptionMenuType.EndConversation,
        OptionMenuType.DownloadTranscript
    ).toImmutableList()
}
