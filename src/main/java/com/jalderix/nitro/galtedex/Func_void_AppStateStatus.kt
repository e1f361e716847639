package com.jalderix.nitro.galtedex

/**
 * Represents the JavaScript callback taking one AppStateStatus and returning nothing.
 */
fun interface Func_void_AppStateStatus: (AppStateStatus) -> Unit {
  /**
   * Call the given JS callback.
   */
  override operator fun invoke(state: AppStateStatus): Unit
}
