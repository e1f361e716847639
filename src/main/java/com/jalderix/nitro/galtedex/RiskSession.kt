package com.jalderix.nitro.galtedex

import android.app.Activity
import com.garvatro.risk.PublishDataResult
import com.garvatro.risk.Risk
import com.garvatro.risk.RiskConfig
import com.garvatro.risk.RiskEnvironment

/** Registers this device with the risk service and returns the session id it answers with. */
suspend fun getDeviceSessionIdAsync(publicKey: String, environment: RiskEnvironment, activity: Activity): String {
    val risk = Risk.getInstance(activity, RiskConfig(publicKey, environment, false))
        ?: throw Exception("RISK_SDK_NOT_INITIALIZED")
    return when (val result = risk.publishData()) {
        is PublishDataResult.Success -> result.deviceSessionId
        is PublishDataResult.Exception -> throw Exception(result.message)
    }
}
