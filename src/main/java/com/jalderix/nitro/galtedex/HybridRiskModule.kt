/*
 * Resolves a device session id for the given public key, choosing the production or sandbox
 * environment from a flag.
 */
package com.jalderix.nitro.galtedex

import com.garvatro.risk.RiskEnvironment
import com.jalderix.nitro.core.Promise
import reactcontext.ReactContextHolder

class HybridRiskModule : HybridRiskModuleSpec() {
    override fun getDeviceSessionId(publicKey: String, isProductionMode: Boolean): Promise<String> {
        // Checked before the async block, so a missing activity rejects immediately with
        // ACTIVITY_DOES_NOT_EXIST.
        val activity = ReactContextHolder.reactContext?.currentActivity
            ?: return Promise.rejected(Exception("ACTIVITY_DOES_NOT_EXIST"))
        val riskEnvironment = if (isProductionMode) RiskEnvironment.PRODUCTION else RiskEnvironment.SANDBOX
        return Promise.async {
            getDeviceSessionIdAsync(publicKey, riskEnvironment, activity)
        }
    }
}
