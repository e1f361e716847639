/*
 * Holds two function values built from EndedLabel lambdas, each keyed by its own name;
 * EndedLabelPreview renders the second one inside the theme.
 */
package zendesk.ui.android.conversations.cell

import T0.k_2
import androidx.compose.runtime.internal.a_2

public object `ComposableSingletons$EndedLabelKt` {

    internal val `lambda$_2048542898`: Function2<k_2, Int, Unit> =
        a_2(EndedLabelLambda1, false, -2048542898)

    internal val `lambda$_818302861`: Function2<k_2, Int, Unit> =
        a_2(EndedLabelLambda2, false, -818302861)
}
