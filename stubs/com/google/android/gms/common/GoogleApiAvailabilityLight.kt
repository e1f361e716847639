// Stand-in for Play services' GoogleApiAvailabilityLight (play-services-basement): whether the
// Play services app is installed, and new enough, from the package manager.
package com.google.android.gms.common

import android.content.Context
import android.content.pm.PackageManager

class GoogleApiAvailabilityLight private constructor() {
    fun isGooglePlayServicesAvailable(context: Context, minApkVersion: Int): Int {
        val installed = try {
            context.packageManager.getPackageInfo("com.google.android.gms", 0).longVersionCode
        } catch (e: PackageManager.NameNotFoundException) {
            return SERVICE_MISSING
        }
        return if (installed < minApkVersion) SERVICE_VERSION_UPDATE_REQUIRED else SUCCESS
    }

    companion object {
        const val SUCCESS = 0
        const val SERVICE_MISSING = 1
        const val SERVICE_VERSION_UPDATE_REQUIRED = 2

        @JvmStatic
        fun getInstance() = GoogleApiAvailabilityLight()
    }
}
