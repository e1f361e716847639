// Stand-in for Auth0's JWTDecode (com.auth0.android:jwtdecode, an AAR): reads a token's payload,
// without checking its signature, as the library does.
package com.auth0.android.jwt

import android.util.Base64
import org.json.JSONObject

class JWT(token: String) {
    private val payload: JSONObject

    init {
        val parts = token.split(".")
        require(parts.size == 3) { "The token was expected to have 3 parts, but got ${parts.size}." }
        payload = JSONObject(String(Base64.decode(parts[1], Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP)))
    }

    val subject: String?
        get() = payload.optString("sub").ifEmpty { null }
}
