/*
 * Switches the launcher icon by enabling a component named from the MainActivity prefix plus the
 * icon value, then finishing the current activity. changeIcon records which components to retire
 * and registers this object for lifecycle callbacks. On the next pause, onActivityPaused disables
 * the retired components and unregisters itself. componentClass, classesToKill and iconChanged are
 * the state shared by these two steps, so a change only completes after a pause.
 */
package com.jalderix.nitro.galtedex

import android.app.Activity
import android.app.Application
import android.content.ComponentName
import android.content.pm.PackageManager
import android.os.Bundle
import reactcontext.ReactContextHolder
import com.jalderix.nitro.core.Promise

class HybridAppIconModule : HybridAppIconModuleSpec(), Application.ActivityLifecycleCallbacks {

    /**
     * True between a change and the next pause, so the lifecycle callback is registered only once.
     */
    private var iconChanged = false
    /**
     * Holds the components to disable on the next pause.
     */
    private val classesToKill = HashSet<String>()
    /**
     * Stays empty until the first changeIcon, then holds the component treated as current.
     */
    private var componentClass: String = ""

    companion object {
        const val LAUNCHER_ACTIVITY = "MainActivity"
    }

    override fun changeIcon(value: String?) {
        val activity = ReactContextHolder.reactContext?.getCurrentActivity()
            ?: throw Exception("ANDROID:ACTIVITY_NOT_FOUND")

        var oldClassName = activity.componentName.className

        if (this.componentClass.isEmpty()) {
            // For example, a running ".MainActivity" is recorded as ".MainActivityDefault", since
            // the bare launcher name stands for the default icon.
            this.componentClass = if (oldClassName.endsWith(LAUNCHER_ACTIVITY))
                oldClassName + "Default" else oldClassName
        }

        // For example, "Blue" gives "com.galtedex.whitebitu.MainActivityBlue", and null or ""
        // gives "...MainActivityDefault".
        val newClassName =
            "com.galtedex.whitebitu.${LAUNCHER_ACTIVITY}${if (value.isNullOrEmpty()) "Default" else value}"
        // This check throws before the package manager is touched, so nothing changes.
        if (this.componentClass == newClassName) {
            throw Exception("ANDROID:ICON_ALREADY_USED:${this.componentClass}")
        }

        var error: Exception? = null
        try {
            activity.packageManager.setComponentEnabledSetting(
                ComponentName(activity.packageName, newClassName),
                PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                PackageManager.DONT_KILL_APP,
            )
        } catch (e: Exception) {
            error = e
        }

        // Only an enabled new class becomes current; after a failure the old class stays enabled.
        if (error == null) {
            this.classesToKill.add(this.componentClass)
            this.componentClass = newClassName
        }

        // Registered once per pending change; the pause pass below unregisters it.
        if (!this.iconChanged) activity.application.registerActivityLifecycleCallbacks(this)
        this.iconChanged = true

        // The activity is finished and the callback registered even when enabling failed. The
        // error is rethrown only after both steps.
        activity.finish()

        if (error != null) {
            throw error
        }
    }



    override fun changeIconWithoutModal(value: String?) {
        changeIcon(value)
    }

    override fun getIcon(): Promise<String> {
        val activity = ReactContextHolder.reactContext?.getCurrentActivity()
            ?: return Promise.rejected(Exception("ANDROID:ACTIVITY_NOT_FOUND"))

        // This reads the running activity's class, not componentClass.
        val currentComponentClass = activity.componentName.className

        if (currentComponentClass.endsWith(LAUNCHER_ACTIVITY)) {
            return Promise.resolved("Default")
        }

        // For example, "com.galtedex.whitebitu.MainActivityBlue" splits into the prefix and
        // "Blue"; any other number of parts is rejected.
        val fields = currentComponentClass.split(Regex(LAUNCHER_ACTIVITY)).dropLastWhile { it.isEmpty() }.toTypedArray()
        if (fields.size != 2) {
            return Promise.rejected(Exception("ANDROID:UNEXPECTED_COMPONENT_CLASS:${this.componentClass}"))
        }

        val iconName = fields[1]
        return Promise.resolved(iconName)
    }


    // --- Activity lifecycle callbacks to disable previous component ---
    override fun onActivityPaused(activity: Activity) {
        if (this.iconChanged) {
            val currentActivity = ReactContextHolder.reactContext?.getCurrentActivity() ?: return
            // The current class is removed so it is never disabled. For example, Default to Blue
            // to Default leaves the set {Default, Blue}, and only Blue gets disabled.
            this.classesToKill.remove(this.componentClass)
            for (killable in this.classesToKill) {
                currentActivity.packageManager.setComponentEnabledSetting(
                    ComponentName(activity.packageName, killable),
                    PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                    PackageManager.DONT_KILL_APP,
                )
            }
            // Reset so that the next changeIcon starts a fresh cycle and registers again.
            this.classesToKill.clear()
            this.iconChanged = false
            activity.application.unregisterActivityLifecycleCallbacks(this)
        }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivityResumed(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) {}
    override fun onActivityStarted(activity: Activity) {}
}
