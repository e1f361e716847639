// Stand-in for React Native's ReactPackage (react-android): what a package adds to the host.
package com.facebook.react

import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ViewManager

interface ReactPackage {
    fun createViewManagers(reactContext: ReactApplicationContext): List<ViewManager<*>>
}
