/*
 * Exercises the payment and identity modules under Robolectric: Google Pay push provisioning, the
 * risk device-session call, passkey creation and sign-in on both API paths, and Google sign-in.
 * Tests launch MainActivity wherever a module needs a current activity, and settle promises with
 * await or outcome. The modules keep state between calls, so the order of calls within a test
 * matters: the first deviceIdGet fails for lack of a wallet and the second succeeds.
 */
package com.jalderix.nitro.galtedex

import android.accounts.Account
import android.accounts.AccountManager
import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Looper
import android.provider.Settings
import android.util.Base64
import com.auth0.android.jwt.JWT
import com.galtedex.whitebitu.MainActivity
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.fido.Fido
import com.google.android.gms.fido.fido2.api.common.PublicKeyCredential
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers

@RunWith(RobolectricTestRunner::class)
class PaymentsAndIdentityTest {
    private val app = RuntimeEnvironment.getApplication()

    /**
     * setup runs create, start and resume, so the activity is the resumed one that the modules
     * look for.
     */
    private fun launch() = Robolectric.buildActivity(MainActivity::class.java).setup().get()

    /**
     * Encodes as base64url without padding or line breaks, the form that WebAuthn JSON uses for
     * challenges and ids.
     */
    private fun b64(text: String) = Base64.encodeToString(text.toByteArray(), Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP)

    @Test
    fun googlePayAsksForAWalletThenProvisionsAndFindsTheCard() {
        // The module reports Settings.Secure.ANDROID_ID as stableHardwareId, so a known value is
        // stored before the activity starts.
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "9774d56d682e549c")
        launch()
        val module = HybridGooglePayProvisioningModule()
        // With no active wallet the call rejects with an ApiException; the retry below succeeds
        // with a non-empty wallet id, so the failed attempt leaves a wallet behind.
        val noWallet = module.deviceIdGet().outcome().exceptionOrNull() as ApiException
        assertEquals(15002, noWallet.statusCode)

        val ids = module.deviceIdGet().await()
        assertEquals("9774d56d682e549c", ids.stableHardwareId)
        assertTrue(ids.activeWalletId.isNotEmpty())

        val address = GooglePayProvisioningUserAddress("1 Main St", "", "CA", "US", "Springfield", "Ada", "+15550100", "90210")
        module.tokenCreate(GooglePayProvisioningTokenCreateParams("Ada's card", "4242", "b3BhcXVl", address)).await()
        // tokenStatusGet finds the card by the same 4242 that was passed to tokenCreate, and a
        // match comes back as the Second variant carrying status 2.0; 0000 matches nothing and
        // yields First.
        val found = module.tokenStatusGet("4242").await() as GooglePayProvisioningTokenInfo.Second
        assertEquals(2.0, found.value.status, 0.0)
        assertTrue(module.tokenStatusGet("0000").await() is GooglePayProvisioningTokenInfo.First)
    }

    @Test
    fun riskSessionNeedsAnActivityAndAKeyOfItsEnvironment() {
        val module = HybridRiskModule()
        assertEquals("ACTIVITY_DOES_NOT_EXIST", module.getDeviceSessionId("pk_sbox_key", false).outcome().exceptionOrNull()!!.message)
        launch()
        assertTrue(module.getDeviceSessionId("pk_sbox_key", false).await().startsWith("dsid_"))
        // With the flag true, a pk_sbox_ key fails and a pk_live_ key succeeds, while with it
        // false the pk_sbox_ key succeeds, so the key's prefix must match the environment that the
        // flag selects.
        assertTrue(module.getDeviceSessionId("pk_sbox_key", true).outcome().isFailure)
        assertTrue(module.getDeviceSessionId("pk_live_key", true).await().startsWith("dsid_"))
    }

    @Test
    fun passkeysAreCreatedAndUsedOnBothApiPaths() {
        val module = HybridTwoFaModule()
        assertTrue(module.passkeyIsSupported())
        val activity = launch()
        val create = JSONObject().put("challenge", b64("c1")).put("rp", JSONObject().put("id", "example.com"))
            .put("user", JSONObject().put("id", b64("ada")).put("name", "ada"))
        // The registration comes back as a JSON string, and its clientDataJSON, once
        // base64url-decoded, echoes the challenge from the request.
        val registration = JSONObject(module.passkeyCreate(create.toString()).await())
        assertEquals("public-key", registration.getString("type"))
        val created = String(Base64.decode(registration.getJSONObject("response").getString("clientDataJSON"), Base64.URL_SAFE))
        assertEquals(b64("c1"), JSONObject(created).getString("challenge"))

        val get = JSONObject().put("challenge", b64("c2")).put("rpId", "example.com")
        val assertion = JSONObject(module.passkeyGet(get.toString()).await())
        // The assertion reuses the credential id just registered for example.com; a request for a
        // different relying party id fails.
        assertEquals(registration.getString("id"), assertion.getString("id"))
        assertTrue(module.passkeyGet(get.put("rpId", "other.com").toString()).outcome().isFailure)

        // Forcing SDK_INT to 28 sends passkeyGet down the older path, which opens a FIDO2 sign-in
        // screen through an IntentSender instead of answering directly.
        ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", 28)
        // The transports include the unrecognised value smoke next to usb, and the request still
        // goes through; the forwarded allow list holds only the credential id bytes.
        val allowed = org.json.JSONArray().put(JSONObject().put("id", b64("key-1")).put("transports", org.json.JSONArray().put("usb").put("smoke")))
        val signed = module.passkeyGet(get.put("rpId", "example.com").put("allowCredentials", allowed).toString())
        var request: org.robolectric.shadows.ShadowActivity.IntentSenderRequest? = null
        // The sign-in screen is requested from the main looper, so the test idles the looper until
        // the IntentSender request appears.
        while (request == null) {
            shadowOf(Looper.getMainLooper()).idle()
            request = shadowOf(activity).lastIntentSenderRequest
        }
        val screen = shadowOf(app).nextStartedActivity
        assertEquals("example.com", screen.getStringExtra("rpId"))
        assertEquals("key-1", String(screen.getSerializableExtra("allowList", Array<ByteArray>::class.java)!!.single()))
        // Returning RESULT_OK with a serialized PublicKeyCredential under the FIDO2 extra key
        // settles the promise with that credential's JSON.
        val answer = Intent().putExtra(Fido.FIDO2_KEY_CREDENTIAL_EXTRA, PublicKeyCredential("""{"id":"key-1"}""").serializeToBytes())
        shadowOf(activity).callOnActivityResult(request.requestCode, Activity.RESULT_OK, answer)
        assertEquals("""{"id":"key-1"}""", signed.await())
    }

    @Test
    fun googleSignInFillsTheUserFromTheCredential() {
        val module = HybridWBGoogleSigninModule()
        val params = ExplicitSignInParams("example.com", "n-1", "client-1")
        launch()
        // With no Google account on the device, the credential lookup finds nothing and sign-in
        // rejects.
        val none = module.explicitSignIn(params).outcome().exceptionOrNull()!!
        assertEquals("HybridWBGoogleSigninModule: Sign in failed - No credentials available", none.message)

        val account = Account("ada@example.com", "com.google")
        // A com.google account with sub and name user data gives the credential lookup something
        // to return; both the user id and the id token's subject come from sub.
        shadowOf(AccountManager.get(app)).addAccount(account)
        AccountManager.get(app).setUserData(account, "sub", "1077")
        AccountManager.get(app).setUserData(account, "name", "Ada Lovelace")
        val user = module.explicitSignIn(params).await()
        assertEquals("1077", user.user.id)
        assertEquals(Variant_NullType_String.Second("Ada Lovelace"), user.user.name)
        assertEquals(Variant_NullType_String.Second("ada@example.com"), user.user.email)
        assertEquals("1077", JWT(user.idToken).subject)
    }
}
