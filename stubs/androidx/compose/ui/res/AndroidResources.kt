// Stand-in for Compose's Android resource functions (androidx.compose.ui:ui-android, on Google's
// repository only): strings, dimensions, integers, colours, vectors and images read from the
// Android resources of LocalContext, as on a device.
package androidx.compose.ui.res

import android.content.res.Resources
import android.util.TypedValue
import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.annotation.DrawableRes
import androidx.annotation.IntegerRes
import androidx.annotation.StringRes
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.painter.BitmapPainter
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.graphics.toComposeImageBitmap
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.addPathNodes
import androidx.compose.ui.graphics.vector.rememberVectorPainter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import org.xmlpull.v1.XmlPullParser

@Composable
private fun resources(): Resources = LocalContext.current.resources

@Composable
fun stringResource(@StringRes id: Int): String = resources().getString(id)

@Composable
fun stringResource(@StringRes id: Int, vararg formatArgs: Any): String = resources().getString(id, *formatArgs)

@Composable
fun dimensionResource(@DimenRes id: Int): Dp = resources().let { Dp(it.getDimension(id) / it.displayMetrics.density) }

@Composable
fun integerResource(@IntegerRes id: Int): Int = resources().getInteger(id)

@Composable
fun colorResource(@ColorRes id: Int): Color = Color(LocalContext.current.getColor(id))

/** A vector drawable as a painter, or an image file decoded. */
@Composable
fun painterResource(@DrawableRes id: Int): Painter {
    val resources = resources()
    val path = remember(id) { TypedValue().also { resources.getValue(id, it, true) }.string.toString() }
    return if (path.endsWith(".xml")) {
        rememberVectorPainter(ImageVector.vectorResource(id))
    } else {
        remember(id) {
            val bytes = resources.openRawResource(id).use { it.readBytes() }
            BitmapPainter(org.jetbrains.skia.Image.makeFromEncoded(bytes).toComposeImageBitmap())
        }
    }
}

/** A `<vector>` drawable: its size, viewport, groups and filled paths. */
@Composable
fun ImageVector.Companion.vectorResource(@DrawableRes id: Int): ImageVector {
    val resources = resources()
    return remember(id) { resources.loadVector(id) }
}

internal fun Resources.loadVector(id: Int): ImageVector {
    val parser = getXml(id)
    fun attr(name: String) = parser.getAttributeValue(ANDROID, name)
    fun number(name: String, default: Float = 0f) =
        attr(name)?.let { Regex("-?[0-9.]+").find(it)?.value?.toFloat() } ?: default
    var builder: ImageVector.Builder? = null
    while (parser.next() != XmlPullParser.END_DOCUMENT) {
        when {
            // The first number is taken and its unit dropped, so "24px" gives 24 dp here.
            // Compose's own parser converts the dimension through the display density instead.
            parser.eventType == XmlPullParser.START_TAG && parser.name == "vector" -> builder = ImageVector.Builder(
                defaultWidth = number("width").dp,
                defaultHeight = number("height").dp,
                viewportWidth = number("viewportWidth"),
                viewportHeight = number("viewportHeight"),
            )
            parser.eventType == XmlPullParser.START_TAG && parser.name == "group" -> builder!!.addGroup(
                name = attr("name").orEmpty(),
                rotate = number("rotation"),
                pivotX = number("pivotX"),
                pivotY = number("pivotY"),
                scaleX = number("scaleX", 1f),
                scaleY = number("scaleY", 1f),
                translationX = number("translateX"),
                translationY = number("translateY"),
            )
            parser.eventType == XmlPullParser.END_TAG && parser.name == "group" -> builder!!.clearGroup()
            // Only fillColor is read from a path, so stroke colour and width, alpha and fill type
            // are dropped, and clip-path tags are skipped. Compose's own parser reads all of
            // these.
            parser.eventType == XmlPullParser.START_TAG && parser.name == "path" -> builder!!.addPath(
                pathData = addPathNodes(attr("pathData")),
                name = attr("name").orEmpty(),
                fill = attr("fillColor")?.let { SolidColor(Color(android.graphics.Color.parseColor(it))) },
            )
        }
    }
    return builder!!.build()
}

private const val ANDROID = "http://schemas.android.com/apk/res/android"
