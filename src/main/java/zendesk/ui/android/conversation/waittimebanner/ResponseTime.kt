/*
 * Carries a lower and an upper bound, both zero when not given.
 */
package zendesk.ui.android.conversation.waittimebanner

internal data class ResponseTime(
    val lower: Long = 0L,
    val upper: Long = 0L
)
