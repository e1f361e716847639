// Stand-in for TapAndPay's PushTokenizeRequest and UserAddress (play-services-tapandpay): what an
// issuer sends to add a card to the wallet.
package com.google.android.gms.tapandpay.issuer

class PushTokenizeRequest private constructor(
    val opaquePaymentCard: ByteArray,
    val network: Int,
    val tokenServiceProvider: Int,
    val displayName: String,
    val lastDigits: String,
    val userAddress: UserAddress?,
) {
    class Builder {
        private var opaquePaymentCard = ByteArray(0)
        private var network = 0
        private var tokenServiceProvider = 0
        private var displayName = ""
        private var lastDigits = ""
        private var userAddress: UserAddress? = null

        fun setOpaquePaymentCard(value: ByteArray) = apply { opaquePaymentCard = value }
        fun setNetwork(value: Int) = apply { network = value }
        fun setTokenServiceProvider(value: Int) = apply { tokenServiceProvider = value }
        fun setDisplayName(value: String) = apply { displayName = value }
        fun setLastDigits(value: String) = apply { lastDigits = value }
        fun setUserAddress(value: UserAddress) = apply { userAddress = value }

        fun build() = PushTokenizeRequest(opaquePaymentCard, network, tokenServiceProvider, displayName, lastDigits, userAddress)
    }
}

/** A postal address; each field is named as its setter. */
class UserAddress private constructor(val fields: Map<String, String>) {
    class Builder {
        private val fields = mutableMapOf<String, String>()

        fun setName(value: String) = apply { fields["name"] = value }
        fun setAddress1(value: String) = apply { fields["address1"] = value }
        fun setAddress2(value: String) = apply { fields["address2"] = value }
        fun setLocality(value: String) = apply { fields["locality"] = value }
        fun setAdministrativeArea(value: String) = apply { fields["administrativeArea"] = value }
        fun setCountryCode(value: String) = apply { fields["countryCode"] = value }
        fun setPostalCode(value: String) = apply { fields["postalCode"] = value }
        fun setPhoneNumber(value: String) = apply { fields["phoneNumber"] = value }

        /**
         * Play services' UserAddress has a getter per field; this keeps only the fields set, in a
         * map.
         */
        fun build() = UserAddress(fields.toMap())
    }

    companion object {
        @JvmStatic
        fun newBuilder() = Builder()
    }
}
