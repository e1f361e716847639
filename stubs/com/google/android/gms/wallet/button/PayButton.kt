// Stand-in for Play services wallet's PayButton (play-services-wallet). Its latest button comes
// from Play services (payButtonView, which the module's creator makes); createButton is its own
// fallback, the same plain button whose clicks reach this view's listener. The button shows the
// options' theme (1 dark, 2 light) and corner radius and holds the options.
package com.google.android.gms.wallet.button

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

class PayButton(context: Context, attrs: AttributeSet?, defStyleAttr: Int) :
    FrameLayout(context, attrs, defStyleAttr), View.OnClickListener {
    var payButtonView: View? = null

    fun createButton(options: ButtonOptions) {
        removeAllViews()
        val button = payButtonView(context, options).apply { setOnClickListener(this@PayButton) }
        addView(button, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    override fun onClick(view: View) {
        performClick()
    }
}

/** The Google Pay button for [options]. */
internal fun payButtonView(context: Context, options: ButtonOptions): View {
    val dark = options.buttonTheme != 2
    return TextView(context).apply {
        text = "Google Pay"
        gravity = Gravity.CENTER
        setTextColor(if (dark) Color.WHITE else Color.BLACK)
        background = GradientDrawable().apply {
            setColor(if (dark) Color.BLACK else Color.WHITE)
            cornerRadius = options.cornerRadius.toFloat()
        }
        tag = options
    }
}
