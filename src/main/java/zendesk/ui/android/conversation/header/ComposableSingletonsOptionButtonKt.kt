package zendesk.ui.android.conversation.header

import T0.k_2

/**
 * Holds the single lambda instance the OptionButton preview draws.
 */
object `ComposableSingletons$OptionButtonKt` {

    internal val `lambda$_1790451104`: Function2<k_2, Int, Unit> = androidx.compose.runtime.internal.a_2(
        OptionButtonPreviewLambda,
        false,
        -1790451104
    )

}
