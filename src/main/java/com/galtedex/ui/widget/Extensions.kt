package com.galtedex.ui.widget

import android.content.Context
import java.math.BigDecimal
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale

fun convertToStringMap(originalMap: Map<String, *>) = originalMap
    .filterValues { it is String }
    .mapValues { it.value as String }

/**
 * Non-numeric input comes back unchanged, and Locale.US fixes comma grouping with a dot separator.
 */
fun String.formatWithGrouping(): String = this.toBigDecimalOrNull()?.let { decimal ->
    val symbols = DecimalFormatSymbols(Locale.US)

    // Counts fraction digits after stripping zeros, so "1234.500" gives 1 and prints "1,234.5".
    // Negative scales such as "1200" clamp to 0.
    val fractionDigits = decimal
        .stripZeros()
        .scale()
        .coerceAtLeast(0)

    val pattern = "#,##0" + if (fractionDigits > 0) ".${"#".repeat(fractionDigits)}" else ""

    DecimalFormat(pattern, symbols).format(decimal)
} ?: this

fun Context.getBaseStableCoin() = if (packageName == "com.galtedex.eu.android") "USDC" else "USDT"

/**
 * The sign is added separately and the magnitude is truncated to two places, so -1.239 gives
 * "-1.23%" and zero gives "0%".
 */
fun getChangeValueText(value: BigDecimal): String {
    return when {
        value > BigDecimal.ZERO -> "+"
        value < BigDecimal.ZERO -> "-"
        else -> ""
    } + value.abs().toPrecision(2) + "%"
}

fun String.getPairPart(partIndex: Int): String = when {
    contains("/") && split("/").size > partIndex -> split("/")[partIndex]
    contains("_") && split("_").size > partIndex -> split("_")[partIndex]
    else -> ""
}.trim()

fun BigDecimal.isZero(): Boolean {
    return this.compareTo(BigDecimal.ZERO) == 0
}

fun BigDecimal.stripZeros(): BigDecimal {
    // compareTo treats 0.00 as zero, so zero of any scale returns plain ZERO.
    return if (this.compareTo(BigDecimal.ZERO) == 0) {
        BigDecimal.ZERO
    } else {
        if (signum() == 0) BigDecimal.ZERO.setScale(0) else stripTrailingZeros()
    }
}

fun String?.toBigDecimalOrZero(): BigDecimal {
    return this?.replace(" ", "")
        ?.toBigDecimalOrNull() ?: BigDecimal.ZERO
}

fun String?.toDoubleOrZero(): Double {
    return this?.replace(" ", "")
        ?.toDoubleOrNull() ?: 0.0
}

fun BigDecimal?.toPrecision(prec: Int?, roundingMode: Int = BigDecimal.ROUND_DOWN): String {
    if (this == null || this.isZero()) {
        return BigDecimal.ZERO.toPlainString()
    }

    // Defaults to four places and rounds down, so 1.23456 gives "1.2345" and 2.50 gives "2.5".
    return this
        .setScale(prec ?: 4, roundingMode)
        .stripZeros()
        .toPlainString()
}
