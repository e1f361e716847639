/*
 * Creates and uses passkeys for the JavaScript side, returning each result as a Promise of JSON
 * text. Registration always goes through the Credential Manager. Sign-in uses the Credential
 * Manager from API 29 up. Below that, it turns the WebAuthn request JSON into FIDO2 options,
 * launches the Play services sign screen and suspends until that screen answers. The launch and
 * its answer are joined by the companion's pendingFido2Sign slot, which is set just before launch
 * and emptied by onActivityResult, so the host activity must forward its results there. Both calls
 * need a current Activity and reject without one.
 */
package com.jalderix.nitro.galtedex

import android.app.Activity
import android.content.Intent
import android.content.IntentSender
import android.os.Build
import android.util.Base64

import androidx.credentials.CreatePublicKeyCredentialRequest
import androidx.credentials.CreatePublicKeyCredentialResponse
import androidx.credentials.CredentialManager
import androidx.credentials.GetCredentialRequest
import androidx.credentials.GetPublicKeyCredentialOption
import androidx.credentials.PublicKeyCredential

import com.google.android.gms.fido.Fido
import com.google.android.gms.fido.common.Transport
import com.google.android.gms.fido.fido2.api.common.PublicKeyCredentialDescriptor
import com.google.android.gms.fido.fido2.api.common.PublicKeyCredentialRequestOptions
import com.google.android.gms.fido.fido2.api.common.PublicKeyCredentialType
import com.google.android.gms.fido.fido2.api.common.PublicKeyCredential as Fido2PublicKeyCredential
import com.jalderix.nitro.core.Promise

import reactcontext.ReactContextHolder

import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine

import org.json.JSONObject

/**
 * Android passkey bridge.
 */
class HybridTwoFaModule : HybridTwoFaModuleSpec() {
  /**
   * Reads WebAuthn-style request JSON; a missing "challenge" or "rpId" throws a JSONException and
   * fails the call. The coroutine is only resumed from the listeners below or from
   * onActivityResult.
   */
  private suspend fun passkeyGetViaFido2(activity: Activity, requestJson: String): String =
    suspendCancellableCoroutine { cont ->
      val client = Fido.getFido2ApiClient(activity)
      val json = JSONObject(requestJson)
      // Binary fields arrive as base64url without padding or line breaks, so all three flags are
      // needed to decode them.
      val challenge = Base64.decode(json.getString("challenge"), Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP)
      val rpId = json.getString("rpId")
      // The JSON timeout is in milliseconds and the builder takes seconds, so 60000 becomes 60.0.
      // With no "timeout" key the value is null.
      val timeoutSeconds = if (json.has("timeout")) json.getDouble("timeout") / 1000.0 else null

      // Null when the key is absent, so no allow list is set. An empty array gives an empty list
      // instead.
      val allowCredentials: ArrayList<PublicKeyCredentialDescriptor>? =
        if (json.has("allowCredentials")) {
          val arr = json.getJSONArray("allowCredentials")
          val list = ArrayList<PublicKeyCredentialDescriptor>()
          for (i in 0 until arr.length()) {
            val item = arr.getJSONObject(i)
            val idBytes = Base64.decode(item.getString("id"), Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP)
            val transports: ArrayList<Transport> = ArrayList()
            if (item.has("transports")) {
              val transportsArr = item.getJSONArray("transports")
              for (j in 0 until transportsArr.length()) {
                try {
                  // Transport names that fromString rejects are skipped, and the descriptor keeps
                  // the remaining ones.
                  transports.add(Transport.fromString(transportsArr.getString(j)))
                } catch (_: Exception) { }
              }
            }
            list.add(PublicKeyCredentialDescriptor(PublicKeyCredentialType.PUBLIC_KEY.toString(), idBytes, transports))
          }
          list
        } else {
          null
        }

      val requestOptions = PublicKeyCredentialRequestOptions.Builder()
        .setChallenge(challenge)
        .setRpId(rpId)
        .setTimeoutSeconds(timeoutSeconds)
        .setAllowList(allowCredentials)
        .build()

      client.getSignPendingIntent(requestOptions)
        .addOnSuccessListener { pendingIntent ->
          try {
            // Stored before launch so onActivityResult can find it. This is one shared slot, so
            // only one FIDO2 sign-in can be awaited at a time.
            pendingFido2Sign = cont
            // The request code is what lets onActivityResult recognise this screen's answer among
            // the activity's other results.
            activity.startIntentSenderForResult(
              pendingIntent.intentSender,
              REQUEST_CODE_FIDO2_SIGN,
              null,
              0,
              0,
              0,
            )
          } catch (error: IntentSender.SendIntentException) {
            cont.resumeWithException(error)
          }
        }
        .addOnFailureListener { error ->
          cont.resumeWithException(error)
        }
    }

  override fun passkeyIsSupported(): Boolean {
    // True from API 29 up, the same level at which passkeyGet switches to the Credential Manager.
    return Build.VERSION.SDK_INT > Build.VERSION_CODES.P
  }

  override fun passkeyCreate(requestJson: String): Promise<String> {
    return Promise.async {
      // With no foreground Activity the Promise rejects before any credential UI is requested.
      val activity: Activity = ReactContextHolder.reactContext?.currentActivity
        ?: throw Exception("[WBPasskeys] Current Activity not found")

      // createCredential suspends until the user finishes the system dialog. Its result is cast to
      // the public-key response type, whose registrationResponseJson is handed back unchanged.
      val credentialManager = CredentialManager.create(activity)
      (credentialManager.createCredential(
        activity,
        CreatePublicKeyCredentialRequest(requestJson = requestJson, preferImmediatelyAvailableCredentials = false),
      ) as CreatePublicKeyCredentialResponse).registrationResponseJson
    }
  }

  override fun passkeyGet(requestJson: String): Promise<String> {
    return Promise.async {
      val activity: Activity = ReactContextHolder.reactContext?.currentActivity
        ?: throw Exception("[WBPasskeys] Current Activity not found")

      // API 29 and above use the Credential Manager and return from here; older versions fall
      // through to the FIDO2 path.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        val credentialManager = CredentialManager.create(activity)
        // With preferImmediatelyAvailableCredentials set to true, the request fails instead of
        // offering other ways in when no passkey is available on the device.
        val response = credentialManager.getCredential(
          activity,
          GetCredentialRequest(
            credentialOptions = listOf(GetPublicKeyCredentialOption(requestJson = requestJson)),
            preferImmediatelyAvailableCredentials = true,
          ),
        )
        return@async (response.credential as PublicKeyCredential).authenticationResponseJson
      }

      // Older Android versions use the FIDO2 API.
      passkeyGetViaFido2(activity, requestJson)
    }
  }

  companion object {
    private const val REQUEST_CODE_FIDO2_SIGN = 5408
    private var pendingFido2Sign: CancellableContinuation<String>? = null

    /**
     * The app's activity hands its results here. The FIDO2 sign-in screen's answer settles the
     * pending passkeyGet: the credential's JSON, or a rejection when the screen was cancelled.
     */
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
      if (requestCode != REQUEST_CODE_FIDO2_SIGN) return
      val cont = pendingFido2Sign ?: return
      // Emptied before resuming, so a second result with the same request code finds nothing and
      // returns.
      pendingFido2Sign = null
      val credential = data?.getByteArrayExtra(Fido.FIDO2_KEY_CREDENTIAL_EXTRA)
      if (resultCode == Activity.RESULT_OK && credential != null) {
        // The credential bytes are decoded and re-encoded as JSON, so both paths resolve with JSON
        // text.
        cont.resume(Fido2PublicKeyCredential.deserializeFromBytes(credential).toJson())
      } else {
        cont.resumeWithException(Exception("[WBPasskeys] FIDO2 sign-in cancelled"))
      }
    }
  }
}
