// Stand-in for Play services wallet's ButtonOptions (play-services-wallet): how the Google Pay
// button looks and what it offers to pay with.
package com.google.android.gms.wallet.button

class ButtonOptions private constructor() {
    var buttonTheme = 0
    var buttonType = 0
    var cornerRadius = 0
    var allowedPaymentMethods: String? = null
    var cornerRadiusSet = false

    class Builder internal constructor() {
        private val options = ButtonOptions()

        fun build() = options
    }

    companion object {
        @JvmStatic
        fun newBuilder() = Builder()
    }
}
