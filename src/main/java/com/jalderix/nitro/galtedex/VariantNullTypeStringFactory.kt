/*
 * Wraps a value into Variant_NullType_String, with NullType becoming First and String becoming
 * Second, chosen by overload.
 */
package com.jalderix.nitro.galtedex

import androidx.annotation.Keep
import com.facebook.proguard.annotations.DoNotStrip
import com.jalderix.nitro.core.NullType

class VariantNullTypeStringFactory {
  @DoNotStrip
  @Keep
  fun create(value: NullType): Variant_NullType_String {
    return Variant_NullType_String.First(value)
  }
  @DoNotStrip
  @Keep
  fun create(value: String): Variant_NullType_String {
    return Variant_NullType_String.Second(value)
  }
}
