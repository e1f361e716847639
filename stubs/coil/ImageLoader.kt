// Stand-in for Coil 2 (io.coil-kt, AARs that need AndroidX from Google's repository): an image
// loader that fetches a request's URL with OkHttp and decodes it with its decoders (stubs/coil/decode)
// or else with Skia, keeping decoded images in memory when both the loader and the request allow it.
package coil

import android.content.Context
import androidx.compose.ui.graphics.ImageBitmap
import coil.decode.Decoder
import coil.request.CachePolicy
import java.util.concurrent.ConcurrentHashMap
import okhttp3.OkHttpClient

class ImageLoader private constructor(
    internal val memoryCachePolicy: CachePolicy,
    internal val decoders: List<Decoder.Factory>,
) {
    internal val memoryCache = ConcurrentHashMap<String, ImageBitmap>()

    class Builder(context: Context) {
        private var memoryCachePolicy = CachePolicy.ENABLED
        private val components = ComponentRegistry()

        fun components(builder: ComponentRegistry.() -> Unit) = apply { components.builder() }

        fun memoryCachePolicy(policy: CachePolicy) = apply { memoryCachePolicy = policy }

        /** No disk cache is kept here, whatever the policy. */
        fun diskCachePolicy(policy: CachePolicy) = this

        /** Responses go uncached, whatever the policy. */
        fun networkCachePolicy(policy: CachePolicy) = this

        fun build() = ImageLoader(memoryCachePolicy, components.decoders.toList())
    }

    class ComponentRegistry internal constructor() {
        internal val decoders = mutableListOf<Decoder.Factory>()

        fun add(factory: Decoder.Factory) {
            decoders += factory
        }
    }

    internal companion object {
        /** One client for every loader, as the app builds a loader on each composition. */
        val client = OkHttpClient()
    }
}
