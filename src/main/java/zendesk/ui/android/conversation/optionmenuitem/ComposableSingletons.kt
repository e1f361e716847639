package zendesk.ui.android.conversation.optionmenuitem

import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance

// Shared composable lambda instances used by OptionMenuItem.kt
public object `ComposableSingletons$OptionMenuItemKt` {
    /**
     * Built once and reused on every call, so the lambda keeps one identity across recompositions.
     */
    private val `lambda$1485102460`: @Composable () -> Unit =
        composableLambdaInstance(
            1485102460,
            false,
            OptionMenuItemLambda1485102460,
        ) as @Composable () -> Unit
    private val `lambda$-845696265`: @Composable () -> Unit =
        composableLambdaInstance(
            -845696265,
            false,
            OptionMenuItemPreviewLambda,
        ) as @Composable () -> Unit

    internal fun `getLambda$1485102460`(): @Composable () -> Unit = `lambda$1485102460`

    /**
     * Supplies the content of OptionMenuItemPreview.
     */
    internal fun `getLambda$-845696265`(): @Composable () -> Unit = `lambda$-845696265`
}
