package com.jalderix.nitro.galtedex

/**
 * Loads the native library that holds the C++ side of this package's HybridObjects. It must run
 * before the first module is created.
 */
object GaltedexOnLoad {
    private var loaded = false

    @JvmStatic
    @Synchronized
    fun initializeNative() {
        if (loaded) return
        System.loadLibrary("galtedex")
        loaded = true
    }
}
