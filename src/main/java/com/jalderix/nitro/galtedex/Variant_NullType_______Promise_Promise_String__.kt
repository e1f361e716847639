package com.jalderix.nitro.galtedex

import com.jalderix.nitro.core.NullType

// A variant, a union of types.

/**
 * Represents the Variant holding a instance of type [NullType] or [Func_std__shared_ptr_Promise_std__shared_ptr_Promise_std__string____].
 */
sealed class Variant_NullType_______Promise_Promise_String__ {
  /**
   * First carries no function, so callers must check the case before invoking anything.
   */
  data class First(val value: NullType): Variant_NullType_______Promise_Promise_String__()
  data class Second(val value: Func_std__shared_ptr_Promise_std__shared_ptr_Promise_std__string____): Variant_NullType_______Promise_Promise_String__()

  companion object {
    /**
     * The overload is picked by static argument type: NullType always yields First, the function
     * type Second.
     */
    @JvmStatic
    fun create(value: NullType): Variant_NullType_______Promise_Promise_String__ { return First(value) }
    @JvmStatic
    fun create(value: Func_std__shared_ptr_Promise_std__shared_ptr_Promise_std__string____): Variant_NullType_______Promise_Promise_String__ { return Second(value) }
  }
}
