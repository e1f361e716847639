package zendesk.ui.android.conversation.header

import T0.k_2

/**
 * Holds one lambda instance per composable lambda of the conversation header. Being object fields,
 * each is built once and every reference shares it.
 */
object `ComposableSingletons$ConversationHeaderKt` {

    /**
     * The third argument repeats the number in the field name, with a leading underscore standing
     * for a minus sign; the second argument is false for every field here.
     */
    internal val `lambda$_1008467405`: Function2<k_2, Int, Unit> = androidx.compose.runtime.internal.a_2(
        ConversationHeaderLambda1,
        false,
        -1008467405
    )

    internal val `lambda$_1131363789`: Function2<k_2, Int, Unit> = androidx.compose.runtime.internal.a_2(
        ConversationHeaderLambda2,
        false,
        -1131363789
    )

    internal val `lambda$_1329046496`: Function2<k_2, Int, Unit> = androidx.compose.runtime.internal.a_2(
        ConversationHeaderLambda3,
        false,
        -1329046496
    )

    internal val `lambda$_288292679`: Function2<k_2, Int, Unit> = androidx.compose.runtime.internal.a_2(
        ConversationHeaderLambda4,
        false,
        -288292679
    )

    internal val `lambda$_820411487`: Function2<k_2, Int, Unit> = androidx.compose.runtime.internal.a_2(
        ConversationHeaderLambda5,
        false,
        -820411487
    )

    internal val `lambda$1058544434`: Function2<k_2, Int, Unit> = androidx.compose.runtime.internal.a_2(
        ConversationHeaderLambda1058544434,
        false,
        1058544434
    )

    internal val `lambda$1270535955`: Function2<k_2, Int, Unit> = androidx.compose.runtime.internal.a_2(
        ConversationHeaderLambda1270535955,
        false,
        1270535955
    )

    internal val `lambda$1404305553`: Function2<k_2, Int, Unit> = androidx.compose.runtime.internal.a_2(
        ConversationHeaderLambda1404305553,
        false,
        1404305553
    )

    internal val `lambda$1421203673`: Function2<k_2, Int, Unit> = androidx.compose.runtime.internal.a_2(
        ConversationHeaderLambda1421203673,
        false,
        1421203673
    )

    internal val `lambda$19710911`: Function2<k_2, Int, Unit> = androidx.compose.runtime.internal.a_2(
        ConversationHeaderLambda19710911,
        false,
        19710911
    )

    internal val `lambda$258175819`: Function2<k_2, Int, Unit> = androidx.compose.runtime.internal.a_2(
        ConversationHeaderLambda258175819,
        false,
        258175819
    )

    internal val `lambda$648658010`: Function2<k_2, Int, Unit> = androidx.compose.runtime.internal.a_2(
        ConversationHeaderLambda648658010,
        false,
        648658010
    )
    internal val `lambda$808979033`: Function2<k_2, Int, Unit> = androidx.compose.runtime.internal.a_2(
        ConversationHeaderLambda808979033,
        false,
        808979033
    )
}
