package zendesk.ui.android.conversation.endconversation

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance

@Suppress("ktlint:standard:function-naming", "UNCHECKED_CAST")
internal object `ComposableSingletons$EndConversationMenuKt` {
	/**
	 * Each property pairs a block with the number used as its key. The unchecked casts rely on
	 * every block taking (Composer?, Int).
	 */
	internal val `lambda$834621971`: Function2<Composer?, Int, Unit> =
		composableLambdaInstance(
			834621971,
			false,
			EndConversationMenuLambda834621971,
		) as Function2<Composer?, Int, Unit>

	internal val `lambda$-1101016648`: Function2<Composer?, Int, Unit> =
		composableLambdaInstance(
			-1101016648,
			false,
			ComposableSingletonsEndConversationMenuLambda1101016648,
		) as Function2<Composer?, Int, Unit>

	internal val `lambda$-372337481`: Function2<Composer?, Int, Unit> =
		composableLambdaInstance(
			-372337481,
			false,
			ComposableSingletonsEndConversationMenuLambda372337481,
		) as Function2<Composer?, Int, Unit>

	internal val `lambda$-1835851406`: Function2<Composer?, Int, Unit> =
		composableLambdaInstance(
			-1835851406,
			false,
			ComposableSingletonsEndConversationMenuLambda1835851406,
		) as Function2<Composer?, Int, Unit>
}
