/*
 * Holds eight function values for conversation list cells, each created once on first access of
 * the object. Every field passes one ConversationListCell lambda, false, and a key to a_2. The key
 * matches the digits in the field's name, and a leading underscore stands for a minus sign, so
 * lambda$_1361653074 uses -1361653074.
 */
package zendesk.ui.android.conversations.cell

import T0.k_2
import androidx.compose.runtime.internal.a_2

internal object `ComposableSingletons$ConversationListCellKt` {

    internal val `lambda$_1361653074`: Function2<k_2, Int, Unit> =
        a_2(ConversationListCellLambda1, false, -1361653074)

    internal val `lambda$_1450195117`: Function2<k_2, Int, Unit> =
        a_2(ConversationListCellLambda2, false, -1450195117)

    internal val `lambda$_1527035419`: Function2<k_2, Int, Unit> =
        a_2(ConversationListCellLambda3, false, -1527035419)

    internal val `lambda$_396792054`: Function2<k_2, Int, Unit> =
        a_2(ConversationListCellLambda4, false, -396792054)

    internal val `lambda$_512948406`: Function2<k_2, Int, Unit> =
        a_2(ConversationListCellLambda5, false, -512948406)

    /**
     * From here on the lambdas take the key as their name suffix instead of a running number.
     */
    internal val `lambda$933306735`: Function2<k_2, Int, Unit> =
        a_2(ConversationListCellLambda933306735, false, 933306735)

    internal val `lambda$2088899393`: Function2<k_2, Int, Unit> =
        a_2(ConversationListCellLambda2088899393, false, 2088899393)

    internal val `lambda$106323260`: Function2<k_2, Int, Unit> =
        a_2(ConversationListCellLambda106323260, false, 106323260)
}
