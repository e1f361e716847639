package com.galtedex.ui.widget

/**
 * Every callback stays null until assigned, so invoke with a null check.
 */
object AppContainer {
    var checkUpdateCallback: (() -> Unit)? = null
    var startUpdateCallback: (() -> Unit)? = null
    var updateResultCallback: ((Int) -> Unit)? = null
    var isUpdateAvailableCallback: ((Boolean) -> Unit)? = null
    var createWidgetCallback: ((List<String>) -> Unit)? = null
}
