// Stand-in for AndroidX Credential Manager (androidx.credentials, an AAR on Google's Maven only)
// with this device's credential providers. No passkey or Google sign-in service is rebuilt: the
// passkey provider keeps the passkeys that createCredential registered, in the app's preferences,
// without keys or attestation; the Google provider answers from the device's Google accounts
// (see GetSignInWithGoogleOption). A request that no provider can answer fails with
// NoCredentialException.
package androidx.credentials

import android.content.Context
import android.os.Bundle
import android.util.Base64
import androidx.credentials.exceptions.NoCredentialException
import org.json.JSONArray
import org.json.JSONObject
import java.util.UUID

interface CredentialManager {
    suspend fun createCredential(context: Context, request: CreateCredentialRequest): CreateCredentialResponse

    suspend fun getCredential(context: Context, request: GetCredentialRequest): GetCredentialResponse

    companion object {
        @JvmStatic
        fun create(context: Context): CredentialManager = object : CredentialManager {
            override suspend fun createCredential(context: Context, request: CreateCredentialRequest) =
                request.register(context)

            // The first option whose provider returns a credential wins, in list order, with no
            // chooser shown. The library lets the user pick when several credentials match.
            override suspend fun getCredential(context: Context, request: GetCredentialRequest) =
                GetCredentialResponse(
                    request.credentialOptions.firstNotNullOfOrNull { it.provide(context) }
                        ?: throw NoCredentialException("No credentials available"),
                )
        }
    }
}

abstract class CreateCredentialRequest {
    internal abstract fun register(context: Context): CreateCredentialResponse
}

abstract class CreateCredentialResponse

abstract class CredentialOption {
    internal abstract fun provide(context: Context): Credential?
}

open class Credential(val type: String, val data: Bundle)

class CustomCredential(type: String, data: Bundle) : Credential(type, data)

class GetCredentialResponse(val credential: Credential)

/**
 * preferImmediatelyAvailableCredentials is stored but never read in this stub.
 */
class GetCredentialRequest(
    val credentialOptions: List<CredentialOption>,
    val preferImmediatelyAvailableCredentials: Boolean = false,
) {
    class Builder {
        private val options = mutableListOf<CredentialOption>()

        fun addCredentialOption(option: CredentialOption) = apply { options.add(option) }

        fun build() = GetCredentialRequest(options.toList())
    }
}

private fun passkeys(context: Context) = context.getSharedPreferences("credential_provider_passkeys", Context.MODE_PRIVATE)

private fun base64Url(bytes: ByteArray) = Base64.encodeToString(bytes, Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP)

private fun clientData(type: String, challenge: String, context: Context) =
    base64Url(JSONObject().put("type", type).put("challenge", challenge).put("origin", "android:apk:${context.packageName}").toString().toByteArray())

class CreatePublicKeyCredentialRequest(
    val requestJson: String,
    val preferImmediatelyAvailableCredentials: Boolean = false,
) : CreateCredentialRequest() {
    override fun register(context: Context): CreateCredentialResponse {
        val request = JSONObject(requestJson)
        val id = base64Url(UUID.randomUUID().toString().toByteArray())
        val passkey = JSONObject().put("rpId", request.getJSONObject("rp").getString("id"))
            .put("userHandle", request.getJSONObject("user").getString("id"))
        passkeys(context).edit().putString(id, passkey.toString()).apply()
        val response = JSONObject().put("clientDataJSON", clientData("webauthn.create", request.getString("challenge"), context))
            .put("transports", JSONArray().put("internal"))
        return CreatePublicKeyCredentialResponse(
            JSONObject().put("id", id).put("rawId", id).put("type", "public-key")
                .put("authenticatorAttachment", "platform").put("response", response).toString(),
        )
    }
}

class CreatePublicKeyCredentialResponse(val registrationResponseJson: String) : CreateCredentialResponse()

class GetPublicKeyCredentialOption(val requestJson: String) : CredentialOption() {
    override fun provide(context: Context): Credential? {
        val request = JSONObject(requestJson)
        val allowed = request.optJSONArray("allowCredentials")?.let { list ->
            (0 until list.length()).map { list.getJSONObject(it).getString("id") }
        }
        val (id, passkey) = passkeys(context).all.entries
            .map { it.key to JSONObject(it.value as String) }
            .firstOrNull { (id, passkey) -> passkey.getString("rpId") == request.getString("rpId") && allowed?.contains(id) != false }
            ?: return null
        val response = JSONObject().put("clientDataJSON", clientData("webauthn.get", request.getString("challenge"), context))
            .put("userHandle", passkey.getString("userHandle"))
        return PublicKeyCredential(
            JSONObject().put("id", id).put("rawId", id).put("type", "public-key").put("response", response).toString(),
        )
    }
}

/**
 * Carries an empty Bundle here, whereas the library's PublicKeyCredential puts the response JSON
 * into its data bundle.
 */
class PublicKeyCredential(val authenticationResponseJson: String) : Credential("androidx.credentials.TYPE_PUBLIC_KEY_CREDENTIAL", Bundle())
