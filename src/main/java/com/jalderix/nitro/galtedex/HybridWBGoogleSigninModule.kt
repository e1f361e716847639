package com.jalderix.nitro.galtedex

import androidx.credentials.CredentialManager
import androidx.credentials.CredentialOption
import androidx.credentials.CustomCredential
import androidx.credentials.GetCredentialRequest
import androidx.credentials.GetCredentialResponse

import com.auth0.android.jwt.JWT
import com.google.android.libraries.identity.googleid.GetSignInWithGoogleOption
import com.google.android.libraries.identity.googleid.GoogleIdTokenCredential
import com.jalderix.nitro.core.Promise

import onetap.OneTapUtils
import reactcontext.ReactContextHolder

/**
 * Google sign-in through the Credential Manager.
 */
class HybridWBGoogleSigninModule : HybridWBGoogleSigninModuleSpec() {

  private val oneTapUtils: OneTapUtils

  init {
    // The React context must already be set when the module is created.
    ReactContextHolder.reactContext!!
    oneTapUtils = OneTapUtils()
  }

  /**
   * Built on the first sign-in, from the React context rather than from the Activity.
   */
  private val credentialManager: CredentialManager by lazy {
    CredentialManager.create(ReactContextHolder.reactContext!!)
  }

  internal fun handleSignInSuccess(result: GetCredentialResponse): OneTapUser {
    val credential = result.credential

    // Only a Google ID token credential is accepted. Any other type fails the sign-in, with that
    // type in the message.
    if (credential !is CustomCredential ||
      credential.type != "com.google.android.libraries.identity.googleid.TYPE_GOOGLE_ID_TOKEN_CREDENTIAL"
    ) {
      throw Exception("HybridWBGoogleSigninModule: Unexpected credential type: ${credential.type}")
    }

    val googleCredential = GoogleIdTokenCredential.createFrom(credential.data)

    fun getJwtSubject(token: String): String? {
      return try {
        val jwt = JWT(token)
        jwt.subject
      } catch (e: Exception) {
        null
      }
    }

    val userId = googleCredential.id
    val displayName = googleCredential.displayName
    val givenName = googleCredential.givenName
    val familyName = googleCredential.familyName
    val photoUri = googleCredential.profilePictureUri

    // Prefer the subject read from the ID token; fall back to the user id
    val subjectFromToken = getJwtSubject(googleCredential.idToken)
    val id = subjectFromToken ?: userId

    // Optional profile fields stay null when absent. Only email, the account's id, is always wrapped.
    val user = User(
      id = id,
      familyName = familyName?.let { Variant_NullType_String.create(it) },
      givenName = givenName?.let { Variant_NullType_String.create(it) },
      name = displayName?.let { Variant_NullType_String.create(it) },
      email = Variant_NullType_String.create(userId),
      photo = photoUri?.toString()?.let { Variant_NullType_String.create(it) }
    )

    return OneTapUser(
      credentialOrigin = "user",
      idToken = googleCredential.idToken ?: "",
      serverAuthCode = null,
      user = user
    )
  }

  /**
   * Runs the Credential Manager sign-in for the given option.
   */
  private fun signInInternal(credentialOption: CredentialOption): Promise<OneTapUser> =
    Promise.async {
      // Checked inside the promise, so a missing Activity rejects the promise instead of throwing
      // to the caller.
      val activity = ReactContextHolder.reactContext?.currentActivity
        ?: throw Exception("Cannot start sign in without current Activity")

      try {
        // Get credential from CredentialManager
        val credentialRequest = GetCredentialRequest.Builder()
          .addCredentialOption(credentialOption)
          .build()

      val result = credentialManager.getCredential(activity, credentialRequest)

        handleSignInSuccess(result)
      } catch (e: Exception) {
        // Every failure, including the credential-type check, is rethrown as a plain Exception
        // that carries only the prefixed message. The original type and cause are not kept.
        throw Exception("HybridWBGoogleSigninModule: Sign in failed - ${e.message}")
      }
    }

  /**
   * Explicit "Sign in with Google" flow.
   *
   * @param params sign-in parameters; `webClientId` is required, `hostedDomain` and `nonce` are optional
   */
  override fun explicitSignIn(params: ExplicitSignInParams): Promise<OneTapUser> {
    // Checked before the promise is created, so a missing id throws synchronously instead of
    // rejecting.
    val webClientId = params.webClientId
      ?: throw IllegalArgumentException("`webClientId` is required but was not provided.")

    val builder = GetSignInWithGoogleOption.Builder(webClientId)
    // Hosted domain and nonce are set only when given. Otherwise the builder defaults apply.
    params.hostedDomain?.let { builder.setHostedDomainFilter(it) }
    params.nonce?.let { builder.setNonce(it) }
    val credentialOption = builder.build()

    return signInInternal(credentialOption)
  }

  companion object {
    const val NAME = "HybridWBGoogleSigninModule"
  }
}
