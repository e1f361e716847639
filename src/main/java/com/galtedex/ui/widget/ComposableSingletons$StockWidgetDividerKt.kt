package com.galtedex.ui.widget

import androidx.compose.runtime.internal.a_2
import compose.ComposableContext

internal object `ComposableSingletons$StockWidgetDividerKt` {
    internal var `lambda$415776633`: Function2<ComposableContext, Int, Unit> = a_2(
        StockWidgetDividerLambda,
        false,
        415776633,
    )
        /**
         * Only this object can replace the held lambda.
         */
        private set
}
