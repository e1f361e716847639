package com.jalderix.nitro.galtedex

import com.google.android.gms.tapandpay.TapAndPay
import com.google.android.gms.tapandpay.issuer.PushTokenizeRequest
import com.google.android.gms.tapandpay.issuer.UserAddress
import reactcontext.ReactContextHolder

/** Request code of the wallet's push-provisioning screen. */
private const val REQUEST_CODE_PUSH_TOKENIZE = 2002

/**
 * Asks the wallet to add the card: builds the push-tokenize request from the params and sends it
 * from the current activity. The params carry no card network, so the card is sent as Visa.
 */
suspend fun createTokenAsync(params: GooglePayProvisioningTokenCreateParams, module: HybridGooglePayProvisioningModule) {
    val activity = ReactContextHolder.reactContext?.currentActivity ?: throw Exception("ACTIVITY_DOES_NOT_EXIST")
    val address = params.userAddress
    val userAddress = UserAddress.newBuilder()
        .setName(address.name)
        .setAddress1(address.address1)
        .setAddress2(address.address2)
        .setLocality(address.locality)
        .setAdministrativeArea(address.administrativeArea)
        .setCountryCode(address.countryCode)
        .setPostalCode(address.postalCode)
        .setPhoneNumber(address.phoneNumber)
        .build()
    val request = PushTokenizeRequest.Builder()
        .setOpaquePaymentCard(params.opaquePaymentCard.toByteArray())
        .setNetwork(TapAndPay.CARD_NETWORK_VISA)
        .setTokenServiceProvider(TapAndPay.TOKEN_PROVIDER_VISA)
        .setDisplayName(params.displayName)
        .setLastDigits(params.lastDigits)
        .setUserAddress(userAddress)
        .build()
    TapAndPay.getClient(activity).pushTokenize(activity, request, REQUEST_CODE_PUSH_TOKENIZE)
}
