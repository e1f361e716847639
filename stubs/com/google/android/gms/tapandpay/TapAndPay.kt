// Stand-in for Google Pay's TapAndPay issuer API (play-services-tapandpay, a private SDK). The
// wallet is not rebuilt: this device's wallet lives in the app's preferences. There is no active
// wallet until createWallet makes one; pushTokenize adds a token, pending until the issuer
// activates it; the stable hardware id is the device's ANDROID_ID.
package com.google.android.gms.tapandpay

import android.app.Activity
import android.content.Context
import android.provider.Settings
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.tapandpay.issuer.PushTokenizeRequest
import com.google.android.gms.tapandpay.issuer.TokenInfo
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import org.json.JSONArray
import org.json.JSONObject
import java.util.UUID

object TapAndPay {
    const val TAP_AND_PAY_NO_ACTIVE_WALLET = 15002
    const val CARD_NETWORK_VISA = 3
    const val TOKEN_PROVIDER_VISA = 4
    const val TOKEN_STATE_PENDING = 2

    @JvmStatic
    fun getClient(context: Context) = TapAndPayClient(context.applicationContext)
}

class TapAndPayClient internal constructor(private val context: Context) {
    private val wallet = context.getSharedPreferences("tapandpay_wallet", Context.MODE_PRIVATE)

    private fun noWallet(): ApiException = ApiException(TapAndPay.TAP_AND_PAY_NO_ACTIVE_WALLET, "No active wallet")

    val stableHardwareId: Task<String>
        get() = Tasks.forResult(Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID))

    val activeWalletId: Task<String>
        get() = wallet.getString("id", null)?.let { Tasks.forResult(it) } ?: Tasks.forException(noWallet())

    fun createWallet(activity: Activity, requestCode: Int) {
        if (!wallet.contains("id")) wallet.edit().putString("id", UUID.randomUUID().toString()).apply()
    }

    fun listTokens(): Task<List<TokenInfo>> {
        val tokens = JSONArray(wallet.getString("tokens", "[]"))
        return Tasks.forResult((0 until tokens.length()).map { tokens.getJSONObject(it) }.map {
            TokenInfo(it.getString("issuerTokenId"), it.getString("fpanLastFour"), it.getInt("tokenState"))
        })
    }

    fun pushTokenize(activity: Activity, request: PushTokenizeRequest, requestCode: Int) {
        if (!wallet.contains("id")) throw noWallet()
        val token = JSONObject()
            .put("issuerTokenId", UUID.randomUUID().toString())
            .put("fpanLastFour", request.lastDigits)
            .put("tokenState", TapAndPay.TOKEN_STATE_PENDING)
        wallet.edit().putString("tokens", JSONArray(wallet.getString("tokens", "[]")).put(token).toString()).apply()
    }
}
