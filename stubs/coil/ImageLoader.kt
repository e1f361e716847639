// Stand-in for Coil 2 (io.coil-kt, AARs that need AndroidX from Google's repository): an image
// loader that fetches a request's URL with OkHttp and decodes it with Skia, keeping decoded images
// in memory when both the loader and the request allow it.
package coil

import android.content.Context
import androidx.compose.ui.graphics.ImageBitmap
import coil.decode.Decoder
import coil.request.CachePolicy
import java.util.concurrent.ConcurrentHashMap
import okhttp3.OkHttpClient

class ImageLoader private constructor(internal val memoryCachePolicy: CachePolicy) {
    internal val memoryCache = ConcurrentHashMap<String, ImageBitmap>()

    class Builder(context: Context) {
        private var memoryCachePolicy = CachePolicy.ENABLED

        /** The decoders are taken; Skia's decoding serves all of them. */
        fun components(builder: ComponentRegistry.() -> Unit) = apply { ComponentRegistry().builder() }

        fun memoryCachePolicy(policy: CachePolicy) = apply { memoryCachePolicy = policy }

        /** No disk cache is kept here, whatever the policy. */
        fun diskCachePolicy(policy: CachePolicy) = this

        /** Responses go uncached, whatever the policy. */
        fun networkCachePolicy(policy: CachePolicy) = this

        fun build() = ImageLoader(memoryCachePolicy)
    }

    class ComponentRegistry internal constructor() {
        fun add(factory: Decoder.Factory) = Unit
    }

    internal companion object {
        /** One client for every loader, as the app builds a loader on each composition. */
        val client = OkHttpClient()
    }
}
