/*
 * Classic View that hosts a ComposeView showing ActivityMessage and implements Renderer. render
 * applies an update function to the stored rendering and copies its text and color into
 * MutableState holders. The ComposeView reads those holders, so each render call recomposes the
 * content. Property initializers run before the init block, so the state holders already exist
 * when setContent captures them and when the first render call runs.
 */
package zendesk.ui.android.conversation.activitymessage

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import zendesk.ui.android.R
import zendesk.ui.android.Renderer

/**
 * Activity Message view.
 */
internal class ActivityMessageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttrs: Int = 0,
    defStyleRes: Int = 0,
) : FrameLayout(context, attrs, defStyleAttrs, defStyleRes),
    Renderer<ActivityMessageRendering> {

    /**
     * Holds the latest rendering; each render call passes it to the update function and stores the
     * result.
     */
    private var rendering: ActivityMessageRendering = ActivityMessageRendering()

    private val text: MutableState<String> = mutableStateOf(rendering.state.text)

    /**
     * A resource color read once at construction; it stands in for a state color left at 0.
     */
    private val textDefaultColor = context.getColor(R.color.default_color_on_background)

    private val textColor: MutableState<Color> = mutableStateOf(Color(textDefaultColor))

    init {
        ComposeView(context).apply {
            id = R.id.zuia_activity_message_compose_view
            layoutParams = LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT,
            )
            isFocusable = true
            // The content reads both state holders, so later writes from render recompose it.
            setContent { ActivityMessage(text = text.value, textColor.value) }
        }.let {
            addView(it)
        }

        // The identity update copies the initial rendering's state into the holders; a color left at
        // 0 keeps the resource-based color.
        render { it }
    }

    override fun render(renderingUpdate: (ActivityMessageRendering) -> ActivityMessageRendering) {
        // Update functions receive the previous rendering, so callers can change some fields and
        // keep the others.
        rendering = renderingUpdate(rendering)
        text.value = rendering.state.text
        textColor.value = Color(rendering.state.textColor.takeIf { it != 0 } ?: textDefaultColor)
    }
}
