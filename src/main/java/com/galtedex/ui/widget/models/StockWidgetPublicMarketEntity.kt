package com.galtedex.ui.widget.models

/**
 * Market with its pricing data.
 */
data class StockWidgetPublicMarketEntity(
    val market: String,
    val lastPrice: String,
    val volume: String?,
    val change: String,
    val equivalent: String,
    val moneyPrecision: Int,
)
