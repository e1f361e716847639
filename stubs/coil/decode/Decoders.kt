// Stand-in for Coil 2's decoders (io.coil-kt:coil-gif and coil-svg, AARs): the factories that an
// image loader is given. The SVG decoder renders an SVG body with Skia's SVG module; the loader's
// own Skia decoding reads the rest: GIF (first frame), PNG, JPEG and WebP.
package coil.decode

import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.toComposeImageBitmap
import kotlin.math.ceil
import org.jetbrains.skia.Data
import org.jetbrains.skia.Surface
import org.jetbrains.skia.svg.SVGDOM
import org.jetbrains.skia.svg.SVGLengthContext

interface Decoder {
    interface Factory {
        /** The image in [body], of the given MIME type, or null when this decoder doesn't read it. */
        fun decode(body: ByteArray, mimeType: String?): ImageBitmap? = null
    }
}

class ImageDecoderDecoder {
    class Factory : Decoder.Factory
}

class GifDecoder {
    class Factory : Decoder.Factory
}

class SvgDecoder {
    /** Renders an SVG at its own size (its width and height, else its view box, else 512 px). */
    class Factory : Decoder.Factory {
        override fun decode(body: ByteArray, mimeType: String?): ImageBitmap? {
            if (mimeType != "image/svg+xml" && "<svg" !in String(body, 0, minOf(body.size, 1024))) return null
            val svg = SVGDOM(Data.makeFromBytes(body))
            val root = checkNotNull(svg.root) { "Not an SVG document" }
            val size = root.getIntrinsicSize(SVGLengthContext(0f, 0f))
            val viewBox = root.viewBox
            val width = ceil(if (size.x > 0) size.x else viewBox?.width ?: 512f).toInt()
            val height = ceil(if (size.y > 0) size.y else viewBox?.height ?: 512f).toInt()
            svg.setContainerSize(width.toFloat(), height.toFloat())
            val surface = Surface.makeRasterN32Premul(width, height)
            svg.render(surface.canvas)
            return surface.makeImageSnapshot().toComposeImageBitmap()
        }
    }
}
