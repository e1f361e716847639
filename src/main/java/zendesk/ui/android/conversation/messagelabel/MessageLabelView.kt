/*
 * Hosts the Compose label inside a classic FrameLayout view. Each render call passes the stored
 * rendering through the caller's update function and keeps the result. It then copies the text and
 * color into Compose state, which recomposes the label; a null text shows as empty.
 */
package zendesk.ui.android.conversation.messagelabel

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import zendesk.ui.android.R
import zendesk.ui.android.Renderer
import zendesk.ui.android.internal.getColorCompat

internal class MessageLabelView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : FrameLayout(
    context,
    attrs,
    defStyleAttr,
    defStyleRes
),
    Renderer<MessageLabelRendering> {

    private var rendering = MessageLabelRendering()
    private val labelDefaultColor = context.getColorCompat(R.color.colorOnBackground)

    /**
     * Compose state, so writes from render recompose the content set below without calling
     * setContent again.
     */
    private var labelText by mutableStateOf<String?>("")
    private var labelColor by mutableStateOf(Color(labelDefaultColor))

    private val composeView = ComposeView(context).apply {
        id = R.id.zuia_conversation_message_label_view
        layoutParams = LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        ).apply {
            // Margins put small horizontal spacing on both sides and medium spacing below the
            // label.
            val horizontalSpacing =
                context.resources.getDimensionPixelSize(R.dimen.zuia_horizontal_spacing_small)
            val verticalSpacing =
                context.resources.getDimensionPixelSize(R.dimen.zuia_vertical_spacing_medium)
            marginStart = horizontalSpacing
            marginEnd = horizontalSpacing
            bottomMargin = verticalSpacing
        }

        setContent {
            MessageLabel(
                labelText = labelText ?: "",
                labelColor = labelColor
            )
        }
    }

    init {
        addView(composeView)
        // The identity update applies the default state, so the Compose fields match the stored
        // rendering from the start.
        render { it }
    }

    override fun render(renderingUpdate: (MessageLabelRendering) -> MessageLabelRendering) {
        rendering = renderingUpdate(rendering)

        labelText = rendering.state.labelText
        // A color of 0 counts as unset and falls back to colorOnBackground, while any other packed
        // ARGB int is used as given.
        labelColor = Color(rendering.state.labelColor.takeIf { it != 0 } ?: labelDefaultColor)
    }
}
