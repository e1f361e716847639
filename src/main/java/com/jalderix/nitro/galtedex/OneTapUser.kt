/*
 * Sign-in result handed back across the bridge. The static fromCpp lets native code build it
 * through JNI, and serverAuthCode may be null.
 */
package com.jalderix.nitro.galtedex

import androidx.annotation.Keep
import com.facebook.proguard.annotations.DoNotStrip

@DoNotStrip
@Keep
data class OneTapUser
@DoNotStrip
@Keep
constructor(
  val credentialOrigin: String,
  val idToken: String,
  val serverAuthCode: Variant_NullType_String?,
  val user: User
) {
  companion object {
    @JvmStatic
    @DoNotStrip
    @Keep
    @Suppress("unused")
    private fun fromCpp(credentialOrigin: String, idToken: String, serverAuthCode: Variant_NullType_String?, user: User): OneTapUser {
      return OneTapUser(credentialOrigin, idToken, serverAuthCode, user)
    }
  }
}
