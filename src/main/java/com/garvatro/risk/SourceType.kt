/*
 * Maps each source kind to the raw string value it carries.
 */
package com.garvatro.risk

enum class SourceType(val rawValue: String) {
    CARD_TOKEN("card_token"),
    RISK_SDK("riskandroid");
}
