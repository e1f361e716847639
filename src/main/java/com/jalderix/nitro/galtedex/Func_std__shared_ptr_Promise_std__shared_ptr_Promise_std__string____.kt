package com.jalderix.nitro.galtedex

import com.jalderix.nitro.core.Promise

/**
 * Represents the JavaScript callback `() => Promise<Promise<string>>`.
 */
fun interface Func_std__shared_ptr_Promise_std__shared_ptr_Promise_std__string____: () -> Promise<Promise<String>> {
  /**
   * Call the given JS callback.
   */
  override operator fun invoke(): Promise<Promise<String>>
}
