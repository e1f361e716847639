/*
 * Hosts the Compose banner inside a classic FrameLayout. Each render call applies an update
 * function to the stored rendering. It then copies the rendering's text and color into Compose
 * state objects. The ComposeView content reads those objects, so every write triggers
 * recomposition.
 */
package zendesk.ui.android.conversations.informationbanner

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import zendesk.ui.android.R
import zendesk.ui.android.Renderer

/**
 * View showing an information banner through Compose.
 */
public class InformationBannerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttrs: Int = 0,
    defStyleRes: Int = 0
) : FrameLayout(context, attrs, defStyleAttrs, defStyleRes), Renderer<InformationBannerRendering> {

    /**
     * State holder of the view
     */
    private var rendering: InformationBannerRendering = InformationBannerRendering()

    /**
     * Kept as Compose state so the setContent lambda, which reads .value, recomposes when render
     * writes a new value.
     */
    private val text = mutableStateOf(rendering.state.text)

    /**
     * Resolved once at construction; it is the initial color and the fallback whenever the state's
     * textColor is 0.
     */
    private val textDefaultColor = context.getColor(R.color.default_color_on_background)
    private val textColor = mutableStateOf(Color(textDefaultColor))

    init {
        /**
         * Wrapping ComposeView
         */
        val contentView = ComposeView(context).apply {
            id = R.id.zuia_information_banner_compose_view
            layoutParams = LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT
            )
            isFocusable = true

            setContent {
                InformationBanner(
                    text = text.value,
                    textColor = textColor.value,
                )
            }
        }
        addView(contentView)
        // An identity update pushes the initial rendering's state into the Compose values without
        // changing the rendering.
        render { it }
    }

    override fun render(renderingUpdate: (InformationBannerRendering) -> InformationBannerRendering) {
        rendering = renderingUpdate(rendering)

        text.value = rendering.state.text
        // A textColor of 0 falls back to the resolved default, so state textColor 0 shows
        // default_color_on_background, while any other int is used as the color value as given.
        textColor.value = Color(rendering.state.textColor.takeIf { it != 0 } ?: textDefaultColor)
    }
}
