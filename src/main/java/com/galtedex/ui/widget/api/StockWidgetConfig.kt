package com.galtedex.ui.widget.api

/**
 * Where StockWidgetApiClient fetches the market tickers from; a setting, so that a build or a test
 * can point it at its own server.
 */
object StockWidgetConfig {
    var BASE_URL: String = System.getProperty("stockWidget.baseUrl") ?: "http://localhost:8080/markets"
}
