package zendesk.ui.android.conversation.composer

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance

@Suppress("ktlint:standard:function-naming")
internal object `ComposableSingletons$MessageComposerKt` {
	@Suppress("UNCHECKED_CAST")
	internal val `lambda$-538094951`: Function2<Composer?, Int, Unit> =
		composableLambdaInstance(
			-538094951,
			false,
			ComposableSingletonsMessageComposerLambda538094951,
		) as Function2<Composer?, Int, Unit>
}
