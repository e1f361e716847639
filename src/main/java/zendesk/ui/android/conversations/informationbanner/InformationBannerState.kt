/*
 * Banner text and color; a textColor of 0 makes the view use its theme default.
 */
package zendesk.ui.android.conversations.informationbanner

public data class InformationBannerState(
    val text: String = "",
    internal val textColor: Int = 0
)
