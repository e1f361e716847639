// Stand-in for Play services' DynamiteModule (play-services-basement), which loads code that the
// Play services app ships. No such app code runs here, so every module fails to load, as on a
// device whose Play services lack the module.
package com.google.android.gms.dynamite

import android.content.Context
import android.os.IBinder

class DynamiteModule private constructor(val moduleContext: Context) {
    class LoadingException(message: String) : Exception(message)

    interface VersionPolicy

    fun instantiate(className: String): IBinder? = throw LoadingException("Failed to instantiate module class: $className")

    companion object {
        @JvmField
        val PREFER_REMOTE = object : VersionPolicy {}

        @JvmStatic
        fun load(context: Context, policy: VersionPolicy, moduleId: String): DynamiteModule =
            throw LoadingException("No acceptable module $moduleId found. Local version is 0 and remote version is 0.")
    }
}
