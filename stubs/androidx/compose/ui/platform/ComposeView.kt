// Stand-in for Compose's Android ComposeView (androidx.compose.ui:ui-android, on Google's
// repository only): a View that composes its content, with the host's Context and Configuration,
// in a Compose scene of its own size, measures the content within the size it is given and draws
// the rendered frame. While attached, a write to the content's state asks for a new layout and
// frame, as Compose's own view does.
package androidx.compose.ui.platform

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.snapshots.ObserverHandle
import androidx.compose.runtime.snapshots.Snapshot
import androidx.compose.ui.ImageComposeScene
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.IntSize
import org.jetbrains.skia.Bitmap as SkiaBitmap

class ComposeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {
    private var content: (@Composable () -> Unit)? = null
    private var scene: ImageComposeScene? = null
    private var sceneSize = 0 to 0

    /** What the content is measured within (the View's measure specs), and the size it took. */
    private var limits = Constraints()
    private var contentSize = IntSize.Zero

    private var stateWrites: ObserverHandle? = null
    private val applyStateWrites = Runnable {
        Snapshot.sendApplyNotifications()
        if (scene?.hasInvalidations() == true) {
            requestLayout()
            invalidate()
        }
    }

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
        ) {
            Layout(content = { Content() }) { measurables, _ ->
                val placeables = measurables.map { it.measure(limits) }
                contentSize = IntSize(placeables.maxOfOrNull { it.width } ?: 0, placeables.maxOfOrNull { it.height } ?: 0)
                layout(contentSize.width, contentSize.height) { placeables.forEach { it.place(0, 0) } }
            }
        }.also { scene = it }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        if (content == null) return super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val maxWidth = MeasureSpec.getSize(widthMeasureSpec).takeIf { MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED }
        val maxHeight = MeasureSpec.getSize(heightMeasureSpec).takeIf { MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.UNSPECIFIED }
        val newLimits = Constraints(maxWidth = maxWidth ?: Constraints.Infinity, maxHeight = maxHeight ?: Constraints.Infinity)
        if (newLimits != limits) {
            limits = newLimits
            scene?.close()
            scene = null
        }
        // A frame recomposes what changed and measures the content within the limits; the
        // surface's size matters only for drawing.
        (scene ?: scene(maxOf(maxWidth ?: 1, 1), maxOf(maxHeight ?: 1, 1))).render()
        setMeasuredDimension(resolveSize(contentSize.width, widthMeasureSpec), resolveSize(contentSize.height, heightMeasureSpec))
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (content == null || width == 0 || height == 0) return
        val frame = SkiaBitmap.makeFromImage(scene(width, height).render())
        val pixels = IntArray(width * height)
        frame.readPixels(frame.imageInfo.withColorType(org.jetbrains.skia.ColorType.BGRA_8888), width * 4, 0, 0)
            ?.let { bytes -> java.nio.ByteBuffer.wrap(bytes).order(java.nio.ByteOrder.LITTLE_ENDIAN).asIntBuffer().get(pixels) }
        canvas.drawBitmap(Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888), 0f, 0f, null)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        stateWrites = Snapshot.registerGlobalWriteObserver {
            removeCallbacks(applyStateWrites)
            post(applyStateWrites)
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        stateWrites?.dispose()
        stateWrites = null
        scene?.close()
        scene = null
    }
}
