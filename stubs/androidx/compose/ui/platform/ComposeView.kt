// Stand-in for Compose's Android ComposeView (androidx.compose.ui:ui-android, on Google's
// repository only): a View that composes its content, with the host's Context and Configuration,
// in a Compose scene of its own size, measures to the content and draws the rendered frame.
package androidx.compose.ui.platform

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.ImageComposeScene
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Density
import org.jetbrains.skia.Bitmap as SkiaBitmap

class ComposeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {
    private var content: (@Composable () -> Unit)? = null
    private var scene: ImageComposeScene? = null
    private var sceneSize = 0 to 0

    init {
        setWillNotDraw(false)
    }

    fun setContent(content: @Composable () -> Unit) {
        this.content = content
        scene?.close()
        scene = null
        requestLayout()
    }

    /** The content, with what the host provides. */
    @Composable
    fun Content() {
        CompositionLocalProvider(
            LocalContext provides context,
            LocalConfiguration provides context.resources.configuration,
        ) { content?.invoke() }
    }

    /** A scene whose surface has the given size, made anew when the size changes. */
    private fun scene(width: Int, height: Int): ImageComposeScene {
        val current = scene
        if (current != null && sceneSize == width to height) return current
        current?.close()
        sceneSize = width to height
        return ImageComposeScene(
            width = width,
            height = height,
            density = Density(resources.displayMetrics.density, resources.configuration.fontScale),
        ) { Content() }.also { scene = it }
    }

    @OptIn(androidx.compose.ui.ExperimentalComposeUiApi::class)
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        if (content == null) return super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val maxWidth = MeasureSpec.getSize(widthMeasureSpec).takeIf { MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED }
        val maxHeight = MeasureSpec.getSize(heightMeasureSpec).takeIf { MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.UNSPECIFIED }
        val scene = scene(maxOf(maxWidth ?: 1, 1), maxOf(maxHeight ?: 1, 1))
        scene.constraints = Constraints(maxWidth = maxWidth ?: Constraints.Infinity, maxHeight = maxHeight ?: Constraints.Infinity)
        val size = scene.calculateContentSize()
        setMeasuredDimension(resolveSize(size.width, widthMeasureSpec), resolveSize(size.height, heightMeasureSpec))
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (content == null || width == 0 || height == 0) return
        val scene = scene(width, height)
        scene.constraints = Constraints.fixed(width, height)
        val frame = SkiaBitmap.makeFromImage(scene.render())
        val pixels = IntArray(width * height)
        frame.readPixels(frame.imageInfo.withColorType(org.jetbrains.skia.ColorType.BGRA_8888), width * 4, 0, 0)
            ?.let { bytes -> java.nio.ByteBuffer.wrap(bytes).order(java.nio.ByteOrder.LITTLE_ENDIAN).asIntBuffer().get(pixels) }
        canvas.drawBitmap(Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888), 0f, 0f, null)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        scene?.close()
        scene = null
    }
}
