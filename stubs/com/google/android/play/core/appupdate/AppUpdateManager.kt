// Stand-in for Play Core's in-app update service (com.google.android.play:app-update, an AAR on
// Google's Maven only). The store is not here: the newest published version code is
// AppUpdateManagerFactory.availableVersionCode, 0 (none) unless a test publishes one, and the
// store's update screen is an activity started for a result, which nothing on this machine answers.
package com.google.android.play.core.appupdate

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.android.play.core.install.model.UpdateAvailability

object AppUpdateManagerFactory {
    @JvmStatic
    var availableVersionCode = 0

    @JvmStatic
    fun create(context: Context) = AppUpdateManager(context.applicationContext)
}

class AppUpdateManager(private val context: Context) {
    val appUpdateInfo: Task<AppUpdateInfo>
        get() {
            val installed = context.packageManager.getPackageInfo(context.packageName, 0).longVersionCode
            val available = AppUpdateManagerFactory.availableVersionCode
            val availability =
                if (available > installed) UpdateAvailability.UPDATE_AVAILABLE else UpdateAvailability.UPDATE_NOT_AVAILABLE
            return Tasks.forResult(AppUpdateInfo(availability))
        }

    /** Starts the store's update screen; false when there is nothing to update to. */
    fun startUpdateFlowForResult(info: AppUpdateInfo, updateType: Int, activity: Activity, requestCode: Int): Boolean {
        if (info.updateAvailability() != UpdateAvailability.UPDATE_AVAILABLE) return false
        val intent = Intent("com.google.android.play.core.install.UPDATE")
            .setPackage("com.android.vending")
            .putExtra("package", context.packageName)
            .putExtra("updateType", updateType)
        activity.startActivityForResult(intent, requestCode)
        return true
    }
}

class AppUpdateInfo(private val updateAvailability: Int) {
    fun updateAvailability() = updateAvailability
}
