package com.galtedex.whitebitu

import android.app.Application
import appstate.AppStateTracker
import com.facebook.react.ReactPackage
import com.facebook.react.bridge.ReactApplicationContext
import com.jalderix.nitro.galtedex.GaltedexOnLoad
import reactcontext.ReactContextHolder

class MainApplication : Application() {
    /** The packages whose native modules and views the React host adds. */
    val packages: List<ReactPackage> = listOf(AppPackage())

    override fun onCreate() {
        super.onCreate()
        ReactContextHolder.reactContext = ReactApplicationContext(this)
        // Before any activity starts, so the app state follows every one of them.
        AppStateTracker.install(this)
        GaltedexOnLoad.initializeNative()
    }
}
