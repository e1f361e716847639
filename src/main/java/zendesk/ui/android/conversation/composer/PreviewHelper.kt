/*
 * Sample values for the composer: a right-to-left string, a six-line string whose lines end in
 * surrogate-pair characters, and a border color that switches between two color resources
 * depending on a changed flag.
 */
package zendesk.ui.android.conversation.composer

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import zendesk.ui.android.R

@Suppress("ktlint:standard:function-naming", "ktlint:standard:property-naming")
private object PreviewHelper {
	const val rtlText = "سجسج سجسج سجسج"

	const val TooLongText = "1\n2 \uD83C\uDF63\n3 \uD83C\uDF63\n4 \uD83C\uDF63\n5 \uD83C\uDF63\n" + "6 \uD83C\uDF63"

	@Composable
	fun composerBorderColor(isChanged: Boolean = false): Color =
		if (isChanged) {
			colorResource(id = R.color.default_color_on_action_background)
		} else {
			colorResource(id = R.color.colorOnBackground)
		}
}
