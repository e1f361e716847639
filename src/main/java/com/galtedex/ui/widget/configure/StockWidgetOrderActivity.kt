package com.galtedex.ui.widget.configure

import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.facebook.react.ReactActivity
import com.facebook.react.ReactActivityDelegate
import com.galtedex.ui.widget.AppContainer
import com.galtedex.ui.widget.StockWidgetStorage
import com.galtedex.whitebitu.MainActivity
import com.zoontek.rnbootsplash.RNBootSplash
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/**
 * Activity that lets the user pick the markets shown by a stock widget.
 */
class StockWidgetOrderActivity : ReactActivity() {
    companion object {
        private const val WIDGET_ID_EXTRA_DATA = "arg1"

        /**
         * Lives in the companion, so launched work is not cancelled when the activity is
         * destroyed; SupervisorJob keeps one failed launch from cancelling the others.
         */
        private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

        fun getEditIntent(context: Context, widgetId: Int): Intent {
            return Intent(context, StockWidgetOrderActivity::class.java).apply {
                // Needed when the intent is started from a non-activity context.
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                putExtra(WIDGET_ID_EXTRA_DATA, widgetId)
            }
        }
    }

    // Holds the widget ID being configured/edited so it can be set as the RESULT_OK intent extra.
    internal var currentWidgetId: Int = AppWidgetManager.INVALID_APPWIDGET_ID

    private fun resolveWidgetId(): Int {
        val extras = intent.extras ?: return AppWidgetManager.INVALID_APPWIDGET_ID
        // The edit extra wins over EXTRA_APPWIDGET_ID; INVALID_APPWIDGET_ID means neither was
        // supplied.
        return if (extras.containsKey(WIDGET_ID_EXTRA_DATA)) {
            extras.getInt(WIDGET_ID_EXTRA_DATA, AppWidgetManager.INVALID_APPWIDGET_ID)
        } else {
            extras.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID)
        }
    }

    internal fun setResultAndFinish() {
        val resultValue = Intent().apply {
            putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, currentWidgetId)
        }
        // The widget host expects EXTRA_APPWIDGET_ID in the OK result to accept the configured
        // widget.
        setResult(RESULT_OK, resultValue)
        finish()
    }

    override fun getMainComponentName(): String = "GalteDex Android Widget Market Select"

    override fun createReactActivityDelegate(): ReactActivityDelegate {
        return object : ReactActivityDelegate(this, mainComponentName) {
            // Passes the markets already stored for this widget to React Native as launch options.
            override fun getLaunchOptions(): Bundle? {
                val widgetId = resolveWidgetId()
                // An invalid id means a new widget, so nothing starts preselected.
                val existingMarkets = if (widgetId != AppWidgetManager.INVALID_APPWIDGET_ID) {
                    StockWidgetStorage.getMarketNames(applicationContext, widgetId)
                } else {
                    emptyList()
                }
                return Bundle().apply {
                    putStringArrayList("existingMarkets", ArrayList(existingMarkets))
                }
            }

            override fun onDestroy() {
                // While MainActivity.isActive is set, only the React delegate is torn down
                // and the base teardown is skipped.
                if (MainActivity.isActive) {
                    reactDelegate?.onHostDestroy()
                } else {
                    super.onDestroy()
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // react-native-bootsplash setup for this activity
        RNBootSplash.init(this)

        // null is passed so saved state is never restored into this screen.
        super.onCreate(null)

        // Result defaults to CANCELED so widget creation is cancelled if the user backs out.
        setResult(RESULT_CANCELED)

        currentWidgetId = resolveWidgetId()
        // Without a widget id the activity finishes, leaving the CANCELED result.
        if (currentWidgetId == AppWidgetManager.INVALID_APPWIDGET_ID) {
            finish()
            return
        }

        AppContainer.createWidgetCallback = { markets ->
            if (markets.isEmpty()) {
                // An empty selection finishes with the CANCELED result still set.
                finish()
            } else {
                val context = applicationContext
                // Stored before the async load, so the selection persists even if loading fails.
                StockWidgetStorage.saveMarketNames(context, currentWidgetId, markets)

                scope.launch {
                    loadWidgetMarkets(context, this@StockWidgetOrderActivity, markets)
                }
            }
        }
    }
}
