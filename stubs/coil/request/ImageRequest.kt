// Stand-in for Coil 2's image request (io.coil-kt, an AAR): what to load, and what to show when
// there is nothing to load or loading fails.
package coil.request

import android.content.Context
import android.graphics.drawable.Drawable
import coil.size.Size

enum class CachePolicy { ENABLED, DISABLED }

class ImageRequest private constructor(
    val data: Any?,
    val fallbackResId: Int?,
    val fallbackDrawable: Drawable?,
    val errorResId: Int?,
    val errorDrawable: Drawable?,
    val memoryCachePolicy: CachePolicy,
) {
    class Builder(context: Context) {
        private var data: Any? = null
        private var fallbackResId: Int? = null
        private var fallbackDrawable: Drawable? = null
        private var errorResId: Int? = null
        private var errorDrawable: Drawable? = null
        private var memoryCachePolicy = CachePolicy.ENABLED

        fun data(data: Any?) = apply { this.data = data }

        /** Images show at once: there is no crossfade here. */
        fun crossfade(durationMillis: Int) = this

        /** Images load at their own size, whatever the size asked for. */
        fun size(size: Size) = this

        fun fallback(drawableResId: Int) = apply { fallbackResId = drawableResId }

        fun fallback(drawable: Drawable?) = apply { fallbackDrawable = drawable }

        fun error(drawableResId: Int) = apply { errorResId = drawableResId }

        fun error(drawable: Drawable?) = apply { errorDrawable = drawable }

        /** No disk cache is kept here. */
        fun diskCacheKey(key: String?) = this

        fun memoryCachePolicy(policy: CachePolicy) = apply { memoryCachePolicy = policy }

        fun build() = ImageRequest(
            data, fallbackResId, fallbackDrawable, errorResId, errorDrawable, memoryCachePolicy,
        )
    }
}

/** How often an animated image repeats; images show their first frame here, so none repeats. */
fun ImageRequest.Builder.repeatCount(repeatCount: Int): ImageRequest.Builder = this
