package com.galtedex.ui.widget.models

/**
 * Market entry parsed from the markets response.
 */
data class StockWidgetMarketDto(
    val market: String,
    val price: String,
    val volume: String,
    val dynamic: String,
    val moneyPrecision: Int
)
