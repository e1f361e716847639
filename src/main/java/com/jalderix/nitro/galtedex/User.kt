/*
 * Describes a user whose only required field is the String id; every other field is a nullable
 * Variant_NullType_String, so it can be Kotlin null or hold either a NullType or a String.
 */
package com.jalderix.nitro.galtedex

import androidx.annotation.Keep
import com.facebook.proguard.annotations.DoNotStrip

data class User
@DoNotStrip
@Keep
constructor(
  val email: Variant_NullType_String?,
  val familyName: Variant_NullType_String?,
  val givenName: Variant_NullType_String?,
  val id: String,
  val name: Variant_NullType_String?,
  val photo: Variant_NullType_String?
) {
  companion object {
    /**
     * Creates a `User` on behalf of C++.
     */
    @JvmStatic
    @DoNotStrip
    @Keep
    private fun fromCpp(
      email: Variant_NullType_String?,
      familyName: Variant_NullType_String?,
      givenName: Variant_NullType_String?,
      id: String,
      name: Variant_NullType_String?,
      photo: Variant_NullType_String?
    ): User {
      return User(email, familyName, givenName, id, name, photo)
    }
  }
}
