// Stand-in for Compose's Android-only animated vector resources (androidx.compose.animation:
// animation-graphics-android, on Google's repository only): an `<animated-vector>` resource read as
// its vector, painted in its first frame; its animators don't run here.
package androidx.compose.animation.graphics.res

import androidx.annotation.DrawableRes
import androidx.compose.animation.graphics.ExperimentalAnimationGraphicsApi
import androidx.compose.animation.graphics.vector.AnimatedImageVector
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.graphics.vector.rememberVectorPainter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.loadVector
import org.xmlpull.v1.XmlPullParser

@ExperimentalAnimationGraphicsApi
@Composable
fun AnimatedImageVector.Companion.animatedVectorResource(@DrawableRes id: Int): AnimatedImageVector {
    val resources = LocalContext.current.resources
    return remember(id) {
        val parser = resources.getXml(id)
        while (parser.next() != XmlPullParser.START_TAG || parser.name != "animated-vector") continue
        val drawable = parser.getAttributeResourceValue("http://schemas.android.com/apk/res/android", "drawable", 0)
        AnimatedImageVectors.withoutAnimators(resources.loadVector(drawable))
    }
}

@ExperimentalAnimationGraphicsApi
@Composable
fun rememberAnimatedVectorPainter(animatedImageVector: AnimatedImageVector, atEnd: Boolean): Painter =
    rememberVectorPainter(animatedImageVector.imageVector)
