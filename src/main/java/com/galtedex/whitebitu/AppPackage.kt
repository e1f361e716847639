package com.galtedex.whitebitu

import com.elmevio.GooglePayButtonComponentManager
import com.facebook.react.ReactPackage
import com.facebook.react.bridge.ReactApplicationContext

/** The app's own native views for React Native. */
class AppPackage : ReactPackage {
    override fun createViewManagers(reactContext: ReactApplicationContext) =
        listOf(GooglePayButtonComponentManager(reactContext))
}
