// Stand-in for the payments risk SDK (a vendor's Android SDK, not on a public registry). Its risk
// service is not rebuilt: getInstance accepts a public key of the configured environment
// ("pk_sbox_" keys for SANDBOX, other "pk_" keys for PRODUCTION) and otherwise gives null, as the
// SDK does when it cannot load its configuration; publishData registers this device and answers
// with a new device session id.
package com.garvatro.risk

import android.content.Context
import java.util.UUID

class RiskConfig(val publicKey: String, val environment: RiskEnvironment, val framesMode: Boolean)

sealed class PublishDataResult {
    data class Success(val deviceSessionId: String) : PublishDataResult()

    data class Exception(val message: String) : PublishDataResult()
}

class Risk private constructor() {
    suspend fun publishData(): PublishDataResult =
        PublishDataResult.Success("dsid_" + UUID.randomUUID().toString().replace("-", ""))

    companion object {
        suspend fun getInstance(context: Context, config: RiskConfig): Risk? {
            val sandboxKey = config.publicKey.startsWith("pk_sbox_")
            val valid = config.publicKey.startsWith("pk_") && sandboxKey == (config.environment == RiskEnvironment.SANDBOX)
            return if (valid) Risk() else null
        }
    }
}
