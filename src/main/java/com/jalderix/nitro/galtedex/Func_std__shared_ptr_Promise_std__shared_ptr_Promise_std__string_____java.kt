/*
 * Adapts a plain Kotlin lambda to the callback interface. invoke calls the stored function and
 * returns its nested Promise as is.
 */
package com.jalderix.nitro.galtedex

import com.jalderix.nitro.core.Promise

class Func_std__shared_ptr_Promise_std__shared_ptr_Promise_std__string_____java(
  private val function: () -> Promise<Promise<String>>
): Func_std__shared_ptr_Promise_std__shared_ptr_Promise_std__string____ {

  override operator fun invoke(): Promise<Promise<String>> {
    return function()
  }
}
