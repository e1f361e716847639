// Stand-in for Google ID (com.google.android.libraries.identity.googleid, on Google's Maven only).
// The Google sign-in service is not rebuilt: the option signs in the first Google account of the
// device (AccountManager type "com.google") that the hosted-domain filter lets through, and its ID
// token is an unsigned JWT of the claims that the request and the account give: iss, aud (the
// server client id), sub, email, name, nonce, hd. An account's subject, names and picture are its
// AccountManager user data "sub", "name", "given_name", "family_name" and "picture".
package com.google.android.libraries.identity.googleid

import android.accounts.AccountManager
import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.util.Base64
import androidx.credentials.Credential
import androidx.credentials.CredentialOption
import androidx.credentials.CustomCredential
import org.json.JSONObject
import java.util.UUID

class GetSignInWithGoogleOption private constructor(
    val serverClientId: String,
    val hostedDomainFilter: String?,
    val nonce: String?,
) : CredentialOption() {
    class Builder(private val serverClientId: String) {
        private var hostedDomainFilter: String? = null
        private var nonce: String? = null

        fun setHostedDomainFilter(value: String) = apply { hostedDomainFilter = value }
        fun setNonce(value: String) = apply { nonce = value }

        fun build() = GetSignInWithGoogleOption(serverClientId, hostedDomainFilter, nonce)
    }

    override fun provide(context: Context): Credential? {
        val accounts = AccountManager.get(context)
        val account = accounts.getAccountsByType("com.google")
            .firstOrNull { hostedDomainFilter == null || it.name.endsWith("@$hostedDomainFilter") } ?: return null
        val data = listOf("sub", "name", "given_name", "family_name", "picture").associateWith { accounts.getUserData(account, it) }
        val claims = JSONObject().put("iss", "https://accounts.google.com").put("aud", serverClientId)
            .put("sub", data["sub"] ?: UUID.nameUUIDFromBytes(account.name.toByteArray()).toString())
            .put("email", account.name).putOpt("name", data["name"]).putOpt("nonce", nonce).putOpt("hd", hostedDomainFilter)
        val token = listOf(JSONObject().put("alg", "none"), claims).joinToString(".", postfix = ".") {
            Base64.encodeToString(it.toString().toByteArray(), Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP)
        }
        val bundle = Bundle().apply {
            putString(KEY_ID, account.name)
            putString(KEY_ID_TOKEN, token)
            putString(KEY_DISPLAY_NAME, data["name"])
            putString(KEY_GIVEN_NAME, data["given_name"])
            putString(KEY_FAMILY_NAME, data["family_name"])
            putString(KEY_PICTURE, data["picture"])
        }
        return CustomCredential(GoogleIdTokenCredential.TYPE_GOOGLE_ID_TOKEN_CREDENTIAL, bundle)
    }
}

private const val KEY_ID = "com.google.android.libraries.identity.googleid.BUNDLE_KEY_ID"
private const val KEY_ID_TOKEN = "com.google.android.libraries.identity.googleid.BUNDLE_KEY_ID_TOKEN"
private const val KEY_DISPLAY_NAME = "com.google.android.libraries.identity.googleid.BUNDLE_KEY_DISPLAY_NAME"
private const val KEY_GIVEN_NAME = "com.google.android.libraries.identity.googleid.BUNDLE_KEY_GIVEN_NAME"
private const val KEY_FAMILY_NAME = "com.google.android.libraries.identity.googleid.BUNDLE_KEY_FAMILY_NAME"
private const val KEY_PICTURE = "com.google.android.libraries.identity.googleid.BUNDLE_KEY_PROFILE_PICTURE_URI"

class GoogleIdTokenCredential private constructor(
    val id: String,
    val idToken: String,
    val displayName: String?,
    val givenName: String?,
    val familyName: String?,
    val profilePictureUri: Uri?,
) {
    companion object {
        const val TYPE_GOOGLE_ID_TOKEN_CREDENTIAL = "com.google.android.libraries.identity.googleid.TYPE_GOOGLE_ID_TOKEN_CREDENTIAL"

        @JvmStatic
        fun createFrom(data: Bundle) = GoogleIdTokenCredential(
            data.getString(KEY_ID)!!,
            data.getString(KEY_ID_TOKEN)!!,
            data.getString(KEY_DISPLAY_NAME),
            data.getString(KEY_GIVEN_NAME),
            data.getString(KEY_FAMILY_NAME),
            data.getString(KEY_PICTURE)?.let(Uri::parse),
        )
    }
}
