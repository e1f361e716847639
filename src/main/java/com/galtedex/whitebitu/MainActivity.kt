package com.galtedex.whitebitu

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatDelegate
import com.facebook.react.ReactActivity
import com.galtedex.ui.widget.AppContainer
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.UpdateAvailability
import com.jalderix.nitro.galtedex.HybridSupportModule
import com.jalderix.nitro.galtedex.HybridTwoFaModule

class MainActivity : ReactActivity() {
    companion object {
        /** True from the creation of the main screen until it is destroyed. */
        @JvmStatic
        var isActive = false
            private set

        private const val REQUEST_CODE_UPDATE = 3001
    }

    private lateinit var updateManager: AppUpdateManager

    /** Support chat screens take the chat's theme as the night mode. */
    private val chatNightMode = object : Application.ActivityLifecycleCallbacks {
        override fun onActivityPreCreated(activity: Activity, savedInstanceState: Bundle?) {
            val support = HybridSupportModule.instanceRef?.get() ?: return
            if (support.supportChatIsActivity(activity)) AppCompatDelegate.setDefaultNightMode(support.supportChatNightMode())
        }

        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

        override fun onActivityStarted(activity: Activity) {}

        override fun onActivityResumed(activity: Activity) {}

        override fun onActivityPaused(activity: Activity) {}

        override fun onActivityStopped(activity: Activity) {}

        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

        override fun onActivityDestroyed(activity: Activity) {}
    }

    override fun getMainComponentName(): String = "GalteDex"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(null)
        isActive = true
        updateManager = AppUpdateManagerFactory.create(this)
        AppContainer.checkUpdateCallback = {
            updateManager.appUpdateInfo.addOnCompleteListener { task ->
                val available = task.isSuccessful &&
                    task.result.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE
                AppContainer.isUpdateAvailableCallback?.invoke(available)
            }
        }
        AppContainer.startUpdateCallback = {
            updateManager.appUpdateInfo.addOnCompleteListener { task ->
                val started = task.isSuccessful &&
                    updateManager.startUpdateFlowForResult(task.result, AppUpdateType.IMMEDIATE, this, REQUEST_CODE_UPDATE)
                if (!started) AppContainer.updateResultCallback?.invoke(RESULT_CANCELED)
            }
        }
        application.registerActivityLifecycleCallbacks(chatNightMode)
        HybridSupportModule.instanceRef?.get()?.chatRestoreAfterLauncherRelaunch(intent)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        HybridSupportModule.instanceRef?.get()?.chatRestoreAfterLauncherRelaunch(intent)
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_CODE_UPDATE) AppContainer.updateResultCallback?.invoke(resultCode)
        HybridTwoFaModule.onActivityResult(requestCode, resultCode, data)
    }

    override fun onDestroy() {
        application.unregisterActivityLifecycleCallbacks(chatNightMode)
        isActive = false
        super.onDestroy()
    }
}
