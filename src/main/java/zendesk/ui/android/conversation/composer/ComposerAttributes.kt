/*
 * Holds shared composer constants: one float weight and a single keyboard configuration that
 * capitalizes sentences, enables autocorrect, shows the text keyboard and keeps the default IME
 * action.
 */
package zendesk.ui.android.conversation.composer

import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.input.KeyboardType

@Suppress("ktlint:standard:property-naming")
private object ComposerAttributes {
	const val MaxWeight = 1f
	val KeyboardOptions: KeyboardOptions =
		KeyboardOptions(
			capitalization = KeyboardCapitalization.Sentences,
			autoCorrectEnabled = true,
			keyboardType = KeyboardType.Text,
			imeAction = ImeAction.Default,
		)
}
