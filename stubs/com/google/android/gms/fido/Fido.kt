// Stand-in for Play services' FIDO2 API (play-services-fido). The system's sign-in screen is not
// rebuilt: getSignPendingIntent hands back an intent for it, carrying the request, and the screen's
// answer comes back to the activity as a result with FIDO2_KEY_CREDENTIAL_EXTRA.
package com.google.android.gms.fido

import android.app.Activity
import android.app.PendingIntent
import android.content.Intent
import com.google.android.gms.fido.fido2.api.common.PublicKeyCredentialRequestOptions
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

object Fido {
    const val FIDO2_KEY_CREDENTIAL_EXTRA = "FIDO2_CREDENTIAL_EXTRA"

    @JvmStatic
    fun getFido2ApiClient(activity: Activity) = Fido2ApiClient(activity)
}

class Fido2ApiClient internal constructor(private val activity: Activity) {
    fun getSignPendingIntent(options: PublicKeyCredentialRequestOptions): Task<PendingIntent> {
        val intent = Intent("com.google.android.gms.fido.fido2.api.SIGN")
            .setPackage("com.google.android.gms")
            .putExtra("rpId", options.rpId)
            .putExtra("challenge", options.challenge)
            .putExtra("allowList", options.allowList?.map { it.id }?.toTypedArray())
        return Tasks.forResult(PendingIntent.getActivity(activity, 0, intent, PendingIntent.FLAG_IMMUTABLE))
    }
}
