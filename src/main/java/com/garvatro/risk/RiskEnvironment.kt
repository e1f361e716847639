package com.garvatro.risk

/** The risk service that a device session is registered with. */
enum class RiskEnvironment {
    PRODUCTION,
    SANDBOX,
}
