/*
 * Wraps the emulator and root checks in promises so JavaScript waits for their Boolean results;
 * iosExitApp does nothing on Android.
 */
package com.jalderix.nitro.galtedex

import com.jalderix.nitro.core.Promise

class HybridSecurityModule : HybridSecurityModuleSpec() {
    override fun androidIsEmulator(): Promise<Boolean> = Promise.async {
        checkAndroidIsEmulator()
    }

    override fun iosExitApp() {
        // noop
    }

    override fun isRooted(): Promise<Boolean> = Promise.async {
        checkIsRooted()
    }
}
