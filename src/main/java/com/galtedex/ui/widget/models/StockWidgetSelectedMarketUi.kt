package com.galtedex.ui.widget.models

/**
 * Represents a selected market with its UI-ready widget data
 */
data class StockWidgetSelectedMarketUi(
    val stockValue: String,
    val moneyValue: String,
    val volumeValue: String,
    val priceValue: String,
    val changeValue: String,
    val shouldShowPositive: Boolean,
    val shouldShowNegative: Boolean,
    val recastValue: String,
    val marketFullName: String
)
