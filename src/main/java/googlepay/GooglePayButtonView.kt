package googlepay

import android.view.View
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import com.facebook.react.bridge.ReadableArray
import com.facebook.react.uimanager.ThemedReactContext
import org.json.JSONArray

/**
 * The React view that holds the Google Pay button. It keeps the props that GooglePayButtonComponentManager
 * turns into button options, and lays its children out itself, as React Native does not lay out
 * native children.
 */
class GooglePayButtonView(context: ThemedReactContext) : FrameLayout(context) {
    var buttonWrapper: View? = null
    var allowedPaymentMethods = JSONArray()
        private set
    private var buttonTheme = 0
    private var buttonType = 0
    private var radius = 0
    val theme get() = buttonTheme
    val type get() = buttonType
    val cornerRadius get() = radius
    /** The view's own click listener, to which the button's clicks are forwarded. */
    var onClickListener: View.OnClickListener? = null
        private set

    val layoutListener = ViewTreeObserver.OnGlobalLayoutListener {
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            child.measure(
                MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY),
            )
            child.layout(0, 0, child.measuredWidth, child.measuredHeight)
        }
    }

    override fun setOnClickListener(listener: OnClickListener?) {
        super.setOnClickListener(listener)
        onClickListener = listener
    }

    fun setAllowedPaymentMethods(value: ReadableArray) {
        allowedPaymentMethods = JSONArray(value.toArrayList())
    }

    fun setCornerRadius(value: Int) {
        radius = value
    }

    fun setTheme(value: Int) {
        buttonTheme = value
    }

    fun setType(value: Int) {
        buttonType = value
    }
}
