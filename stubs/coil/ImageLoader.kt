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

class ImageLoader private constructor(
    internal val decoders: List<Decoder.Factory>,
    internal val memoryCachePolicy: CachePolicy,
    internal val networkCachePolicy: CachePolicy,
) {
    internal val client = OkHttpClient()
    internal val memoryCache = ConcurrentHashMap<String, ImageBitmap>()

    class Builder(context: Context) {
        private val decoders = mutableListOf<Decoder.Factory>()
        private var memoryCachePolicy = CachePolicy.ENABLED
        private var networkCachePolicy = CachePolicy.ENABLED

        fun components(builder: ComponentRegistry.() -> Unit) = apply { ComponentRegistry(decoders).builder() }

        fun memoryCachePolicy(policy: CachePolicy) = apply { memoryCachePolicy = policy }

        /** No disk cache is kept here, whatever the policy. */
        fun diskCachePolicy(policy: CachePolicy) = this

        fun networkCachePolicy(policy: CachePolicy) = apply { networkCachePolicy = policy }

        fun build() = ImageLoader(decoders.toList(), memoryCachePolicy, networkCachePolicy)
    }

    class ComponentRegistry internal constructor(private val decoders: MutableList<Decoder.Factory>) {
        fun add(factory: Decoder.Factory) {
            decoders += factory
        }
    }
}
