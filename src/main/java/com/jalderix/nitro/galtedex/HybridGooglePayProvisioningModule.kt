/*
 * Bridges Google Pay push provisioning to JavaScript through TapAndPay. Each call returns a
 * Promise that resolves or rejects from awaited Play services tasks. All three calls share one
 * lazily created TapAndPayClient, so the React context must be set before the first call. Token
 * creation is handed off with this module passed as its host.
 */
package com.jalderix.nitro.galtedex

import com.google.android.gms.common.api.ApiException
import com.google.android.gms.tapandpay.TapAndPay
import com.google.android.gms.tapandpay.TapAndPayClient
import com.jalderix.nitro.core.Promise
import kotlinx.coroutines.tasks.await
import reactcontext.ReactContextHolder

class HybridGooglePayProvisioningModule : HybridGooglePayProvisioningModuleSpec() {
    companion object {
        const val LOG_TAG = "GooglePayProvisioning"
        const val REQUEST_CODE_CREATE_WALLET = 2001
    }

    /**
     * Set by getClient on first use and reused afterwards; never reset.
     */
    private var mClient: TapAndPayClient? = null

    private fun getClient(): TapAndPayClient {
        mClient?.let { return it }
        val client = TapAndPay.getClient(
            ReactContextHolder.reactContext!!
        )
        mClient = client
        return client
    }

    /**
     * Awaits the hardware id, then the wallet id, and either failure rejects the promise. Only a
     * missing wallet opens the create-wallet screen, launched with request code 2001, and that
     * error is still rethrown.
     */
    override fun deviceIdGet() = Promise.async {
        val client = getClient()

        try {
            val stableHardwareId = client.stableHardwareId.await()
            val walletId = client.activeWalletId.await()

            return@async GooglePayProvisioningDeviceId(
                walletId,
                stableHardwareId
            )
        } catch (e: ApiException) {
            // Prompt the user to create a wallet, then pass the error on
            if (e.statusCode == TapAndPay.TAP_AND_PAY_NO_ACTIVE_WALLET) {
                // Throws NullPointerException if no activity is in front.
                val activity = ReactContextHolder.reactContext?.currentActivity!!
                client.createWallet(
                    activity,
                    REQUEST_CODE_CREATE_WALLET
                )
            }
            throw e
        }
    }

    override fun tokenCreate(params: GooglePayProvisioningTokenCreateParams) = Promise.async {
        createTokenAsync(params, this@HybridGooglePayProvisioningModule)
    }

    override fun tokenStatusGet(lastDigits: String) = Promise.async {
        val tokenList = getClient().listTokens().await()
        // The first token whose fpanLastFour equals lastDigits wins. No match, including an empty list,
        // resolves with First(false) instead of rejecting.
        tokenList.firstOrNull { tokenInfo -> tokenInfo.fpanLastFour == lastDigits }?.let {
            // Example: lastDigits "1234" checked against cards ending "9999" and "1234" resolves
            // Second with the second card's issuer token id and its state as a Double.
            GooglePayProvisioningTokenInfo.Second(
                GooglePayProvisioningTokenInfoFound(
                    true,
                    it.issuerTokenId,
                    it.tokenState.toDouble()
                )
            )
        } ?: return@async GooglePayProvisioningTokenInfo.First(
            GooglePayProvisioningTokenInfoNotFound(
                false
            )
        )
    }
}
