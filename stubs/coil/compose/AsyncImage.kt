// Stand-in for Coil 2's AsyncImage (io.coil-kt:coil-compose, an AAR): shows the placeholder while
// the request's URL loads, then the image; the fallback when there is no URL, the error drawable
// when loading fails. Drawables are resources or plain colours.
package coil.compose

import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.produceState
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds as clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.painter.BitmapPainter
import androidx.compose.ui.graphics.painter.ColorPainter
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.graphics.toComposeImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import coil.ImageLoader
import coil.request.CachePolicy
import coil.request.ImageRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.Request

private sealed class State {
    object Loading : State()
    object Empty : State()
    object Failed : State()
    class Loaded(val image: ImageBitmap) : State()
}

@Composable
fun AsyncImage(
    model: Any?,
    contentDescription: String?,
    imageLoader: ImageLoader,
    modifier: Modifier = Modifier,
    placeholder: Painter? = null,
    contentScale: ContentScale = ContentScale.Fit,
    clipToBounds: Boolean = true,
) {
    // The model has to be an ImageRequest here, and only String data is loaded; other data counts
    // as empty. Coil's AsyncImage also takes a bare model such as a URL string, Uri or File.
    val request = model as ImageRequest
    val url = request.data as? String
    val state by produceState<State>(State.Loading, url) {
        value = when {
            url.isNullOrEmpty() -> State.Empty
            else -> runCatching { withContext(Dispatchers.IO) { load(imageLoader, request, url) } }
                .fold({ State.Loaded(it) }, { State.Failed })
        }
    }
    val painter = when (val current = state) {
        is State.Loaded -> BitmapPainter(current.image)
        State.Loading -> placeholder
        State.Empty -> drawablePainter(request.fallbackResId, request.fallbackDrawable)
            ?: drawablePainter(request.errorResId, request.errorDrawable)
        State.Failed -> drawablePainter(request.errorResId, request.errorDrawable)
    }
    val shown = if (clipToBounds) modifier.clip() else modifier
    if (painter == null) {
        Box(shown)
    } else {
        Image(painter = painter, contentDescription = contentDescription, modifier = shown, contentScale = contentScale)
    }
}

@Composable
private fun drawablePainter(resId: Int?, drawable: Drawable?): Painter? = when {
    resId != null -> painterResource(resId)
    // Drawables other than a ColorDrawable draw nothing here, while Coil draws any Drawable.
    drawable is ColorDrawable -> ColorPainter(Color(drawable.color))
    else -> null
}

private fun load(loader: ImageLoader, request: ImageRequest, url: String): ImageBitmap {
    val cached = loader.memoryCachePolicy == CachePolicy.ENABLED && request.memoryCachePolicy == CachePolicy.ENABLED
    if (cached) loader.memoryCache[url]?.let { return it }
    val (bytes, mimeType) = ImageLoader.client.newCall(Request.Builder().url(url).build()).execute().use { response ->
        check(response.isSuccessful) { "HTTP ${response.code}" }
        response.body.bytes() to response.body.contentType()?.let { "${it.type}/${it.subtype}" }
    }
    val image = loader.decoders.firstNotNullOfOrNull { it.decode(bytes, mimeType) }
        ?: org.jetbrains.skia.Image.makeFromEncoded(bytes).toComposeImageBitmap()
    if (cached) loader.memoryCache[url] = image
    return image
}
