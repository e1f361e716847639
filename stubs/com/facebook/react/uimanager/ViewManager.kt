// Stand-ins for React Native's view managers (react-android). The host's part is here too: a
// view is created, then each batch of props from JavaScript reaches it through the manager's
// delegate, followed by onAfterUpdateTransaction.
package com.facebook.react.uimanager

import android.view.View

interface ViewManagerDelegate<T : View> {
    fun setProperty(view: T, propName: String, value: Any?)
}

abstract class ViewManager<T : View> {
    abstract fun getName(): String

    protected abstract fun createViewInstance(context: ThemedReactContext): T

    protected open fun onAfterUpdateTransaction(view: T) {}

    abstract fun getDelegate(): ViewManagerDelegate<T>

    fun createView(context: ThemedReactContext, props: Map<String, Any?>): T =
        createViewInstance(context).also { updateProperties(it, props) }

    fun updateProperties(view: T, props: Map<String, Any?>) {
        props.forEach { (name, value) -> getDelegate().setProperty(view, name, value) }
        onAfterUpdateTransaction(view)
    }
}

abstract class SimpleViewManager<T : View> : ViewManager<T>()
