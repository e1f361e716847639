package com.jalderix.nitro.galtedex

import com.jalderix.nitro.core.NullType

// A variant, a union of types.

/**
 * Represents the Variant holding a instance of type [NullType] or [String].
 */
sealed class Variant_NullType_String {
  data class First(val value: NullType): Variant_NullType_String()
  data class Second(val value: String): Variant_NullType_String()

  /**
   * The overload is picked by the argument's static type: NullType always gives First, String
   * gives Second.
   */
  companion object {
    @JvmStatic
    fun create(value: NullType): Variant_NullType_String { return First(value) }
    @JvmStatic
    fun create(value: String): Variant_NullType_String { return Second(value) }
  }
}
