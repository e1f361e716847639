// Stand-in for TapAndPay's TokenInfo (play-services-tapandpay): one card token in the wallet.
package com.google.android.gms.tapandpay.issuer

class TokenInfo(val issuerTokenId: String, val fpanLastFour: String, val tokenState: Int)
