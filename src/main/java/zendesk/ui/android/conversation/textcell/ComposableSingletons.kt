package zendesk.ui.android.conversation.textcell

import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance

// Shared composable lambda instances used by MessageText.kt
public object `ComposableSingletons$MessageTextKt` {
    /**
     * Each instance is built once and shared, so MessageText.kt gets the same lambda object on
     * every call.
     */
    private val `lambda$-746465211`: @Composable () -> Unit =
        composableLambdaInstance(
            -746465211,
            false,
            MessageTextLambda2,
        ) as @Composable () -> Unit
    private val `lambda$872127810`: @Composable () -> Unit =
        composableLambdaInstance(
            872127810,
            false,
            MessageTextLambda872127810,
        ) as @Composable () -> Unit
    private val `lambda$-1657007538`: @Composable () -> Unit =
        composableLambdaInstance(
            -1657007538,
            false,
            MessageTextLambda1,
        ) as @Composable () -> Unit

    /**
     * Getters only return stored instances and never allocate.
     */
    internal fun `getLambda$-1657007538`(): @Composable () -> Unit = `lambda$-1657007538`

    internal fun `getLambda$-746465211`(): @Composable () -> Unit = `lambda$-746465211`

    internal fun `getLambda$872127810`(): @Composable () -> Unit = `lambda$872127810`
}
