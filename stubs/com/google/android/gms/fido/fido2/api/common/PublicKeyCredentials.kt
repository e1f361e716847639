// Stand-ins for Play services' FIDO2 request and credential types (play-services-fido).
package com.google.android.gms.fido.fido2.api.common

import com.google.android.gms.fido.common.Transport

enum class PublicKeyCredentialType(private val value: String) {
    PUBLIC_KEY("public-key");

    override fun toString() = value
}

class PublicKeyCredentialDescriptor(val type: String, val id: ByteArray, val transports: List<Transport>?)

class PublicKeyCredentialRequestOptions private constructor(
    val challenge: ByteArray,
    val rpId: String,
    val timeoutSeconds: Double?,
    val allowList: List<PublicKeyCredentialDescriptor>?,
) {
    class Builder {
        private var challenge = ByteArray(0)
        private var rpId = ""
        private var timeoutSeconds: Double? = null
        private var allowList: List<PublicKeyCredentialDescriptor>? = null

        fun setChallenge(value: ByteArray) = apply { challenge = value }
        fun setRpId(value: String) = apply { rpId = value }
        fun setTimeoutSeconds(value: Double?) = apply { timeoutSeconds = value }
        fun setAllowList(value: List<PublicKeyCredentialDescriptor>?) = apply { allowList = value }

        fun build() = PublicKeyCredentialRequestOptions(challenge, rpId, timeoutSeconds, allowList)
    }
}

/** The credential that the sign-in screen returns, as the WebAuthn JSON it serialises to. */
class PublicKeyCredential(private val json: String) {
    fun toJson() = json

    /**
     * These bytes are the JSON text in the platform charset, whereas Play services'
     * serializeToBytes writes a parcel, so the two formats do not mix.
     */
    fun serializeToBytes() = json.toByteArray()

    companion object {
        @JvmStatic
        fun deserializeFromBytes(bytes: ByteArray) = PublicKeyCredential(String(bytes))
    }
}
