/*
 * Holds four function values, each built once on first use of the object by passing a
 * WaitTimeBanner lambda, false, and an integer key to a_2. The key equals the number in the
 * field's name, and a leading underscore marks a negative key.
 */
package zendesk.ui.android.conversation.waittimebanner

import T0.k_2
import androidx.compose.runtime.internal.a_2

public object `ComposableSingletons$WaitTimeBannerKt` {

    internal val `lambda$_1734279268`: Function2<k_2, Int, Unit> = a_2(WaitTimeBannerLambda1, false, -1734279268)

    internal val `lambda$_505691145`: Function2<k_2, Int, Unit> = a_2(WaitTimeBannerLambda2, false, -505691145)

    internal val `lambda$1458536225`: Function2<k_2, Int, Unit> = a_2(WaitTimeBannerLambda1458536225, false, 1458536225)

    internal val `lambda$111858460`: Function2<k_2, Int, Unit> = a_2(WaitTimeBannerLambda111858460, false, 111858460)
}
