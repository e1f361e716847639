/*
 * Passes market names from JavaScript to the widget callback in AppContainer, doing nothing when
 * no callback is set. The iOS query resolves empty on Android.
 */
package com.jalderix.nitro.galtedex

import com.jalderix.nitro.core.Promise
import com.galtedex.ui.widget.AppContainer

class HybridWidgetModule: HybridWidgetModuleSpec() {

  override fun androidCreateWidget(markets: Array<StringHolder>) {
        val callback = AppContainer.createWidgetCallback
        if (callback != null) {
            callback.invoke(markets.map { it.value })
    }
  }

  override fun iosGetConfigurations(): Promise<Array<StringHolder>> {
        return Promise.resolved(emptyArray())
    }

}
