/*
 * Builds Variant_NullType_______Promise_Promise_String__ values. A NullType becomes First, and a
 * callback that returns a nested Promise becomes Second.
 */
package com.jalderix.nitro.galtedex

import androidx.annotation.Keep
import com.facebook.proguard.annotations.DoNotStrip
import com.jalderix.nitro.core.NullType

class VariantNullTypePromiseFactory {
  @DoNotStrip
  @Keep
  fun create(value: NullType): Variant_NullType_______Promise_Promise_String__ {
    return Variant_NullType_______Promise_Promise_String__.First(value)
  }
  /**
   * The callback goes to Second without being called, so no Promise is created here.
   */
  @DoNotStrip
  @Keep
  fun create(value: Func_std__shared_ptr_Promise_std__shared_ptr_Promise_std__string____): Variant_NullType_______Promise_Promise_String__ {
    return Variant_NullType_______Promise_Promise_String__.Second(value)
  }
}
