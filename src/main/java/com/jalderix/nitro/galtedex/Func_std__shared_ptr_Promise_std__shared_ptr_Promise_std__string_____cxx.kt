/*
 * Wraps a natively held callback that returns a nested Promise of String. invoke forwards to the
 * external invoke_cxx, and mHybridData links this object to its native half.
 */
package com.jalderix.nitro.galtedex

import com.facebook.jni.HybridData
import com.jalderix.nitro.core.Promise

class Func_std__shared_ptr_Promise_std__shared_ptr_Promise_std__string_____cxx private constructor(private val mHybridData: HybridData): Func_std__shared_ptr_Promise_std__shared_ptr_Promise_std__string____ {

  override operator fun invoke(): Promise<Promise<String>> {
    return this.invoke_cxx()
  }
  private external fun invoke_cxx(): Promise<Promise<String>>
}
