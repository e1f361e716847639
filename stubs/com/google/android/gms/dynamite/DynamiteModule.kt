// Stand-in for Play services' DynamiteModule (play-services-basement), which loads code that the
// Play services app ships. A module loads when the Play services app is installed, and its context
// is that app's; of the module classes only the wallet's button creator is here
// (stubs/paybutton), reached through its Binder.
package com.google.android.gms.dynamite

import android.content.Context
import android.os.Binder
import android.os.IBinder
import com.google.android.gms.common.GoogleApiAvailabilityLight
import paybutton.PayButtonCreatorProxy

class DynamiteModule private constructor(val moduleContext: Context) {
    class LoadingException(message: String) : Exception(message)

    interface VersionPolicy

    fun instantiate(className: String): IBinder? = when (className) {
        PAY_BUTTON_CREATOR -> Binder().apply {
            attachInterface(PayButtonCreatorProxy(this, PAY_BUTTON_CREATOR_DESCRIPTOR, 6), PAY_BUTTON_CREATOR_DESCRIPTOR)
        }
        else -> throw LoadingException("Failed to instantiate module class: $className")
    }

    companion object {
        private const val PLAY_SERVICES = "com.google.android.gms"
        private const val PAY_BUTTON_CREATOR = "com.google.android.gms.wallet.dynamite.PayButtonCreatorChimeraImpl"
        private const val PAY_BUTTON_CREATOR_DESCRIPTOR = "com.google.android.gms.wallet.button.IPayButtonCreator"

        @JvmField
        val PREFER_REMOTE = object : VersionPolicy {}

        @JvmStatic
        fun load(context: Context, policy: VersionPolicy, moduleId: String): DynamiteModule {
            if (GoogleApiAvailabilityLight.getInstance().isGooglePlayServicesAvailable(context, 0) != GoogleApiAvailabilityLight.SUCCESS) {
                throw LoadingException("No acceptable module $moduleId found. Local version is 0 and remote version is 0.")
            }
            return DynamiteModule(context.createPackageContext(PLAY_SERVICES, 0))
        }
    }
}
