package appstate

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.jalderix.nitro.galtedex.AppStateStatus
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger

/**
 * Follows whether any activity of the app is started: ACTIVE while one is, BACKGROUND otherwise.
 * Every change is handed to each listener.
 */
object AppStateTracker {
    val idCounter = AtomicInteger(0)
    val listeners: MutableMap<Int, (AppStateStatus) -> Unit> = ConcurrentHashMap()

    @Volatile
    var currentState: AppStateStatus = AppStateStatus.BACKGROUND
        private set

    private var installedIn: Application? = null
    private var startedActivities = 0

    /** Registers once per application; later calls change nothing. */
    @Synchronized
    fun install(app: Application) {
        if (installedIn === app) return
        installedIn = app
        startedActivities = 0
        currentState = AppStateStatus.BACKGROUND
        app.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityStarted(activity: Activity) {
                if (startedActivities++ == 0) changeTo(AppStateStatus.ACTIVE)
            }

            override fun onActivityStopped(activity: Activity) {
                if (--startedActivities == 0) changeTo(AppStateStatus.BACKGROUND)
            }

            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
            override fun onActivityResumed(activity: Activity) {}
            override fun onActivityPaused(activity: Activity) {}
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
            override fun onActivityDestroyed(activity: Activity) {}
        })
    }

    private fun changeTo(state: AppStateStatus) {
        currentState = state
        listeners.values.forEach { it(state) }
    }
}
