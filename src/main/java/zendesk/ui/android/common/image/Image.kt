/*
 * A Compose image that loads a URL with Coil. Each call builds an image loader with GIF and SVG
 * decoders, plus ImageDecoder from API 28, and a request with a crossfade, fallback and error
 * drawables, then passes both to AsyncImage. Under Robolectric the loader's caching is turned off
 * and the request asks for the image's original size. The two private builder extensions choose a
 * drawable resource over a color.
 */
package zendesk.ui.android.common.image

import android.graphics.drawable.ColorDrawable
import android.os.Build
import androidx.annotation.DrawableRes
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import coil.ImageLoader
import coil.compose.AsyncImage
import coil.request.CachePolicy
import coil.request.ImageRequest
import coil.request.repeatCount
import coil.size.Size

import coil.decode.GifDecoder
import coil.decode.ImageDecoderDecoder
import coil.decode.SvgDecoder

import zendesk.ui.android.compose.utils.EnvironmentUtil

/**
 * placeholderRes stands in for both the fallback and the error drawable when their own ids are
 * null. Example: fallbackResId null, errorResId set, placeholderRes set gives the placeholder as
 * the fallback and errorResId as the error. loaderRes is the loading placeholder unless a Painter
 * is passed.
 */
@Composable
fun Image(
    url: String,
    modifier: Modifier = Modifier,
    contentScale: ContentScale = ContentScale.Crop,
    contentDescription: String? = null,
    animate: Boolean = true,
    @DrawableRes fallbackResId: Int? = null,
    @DrawableRes errorResId: Int? = null,
    fallbackColor: Color? = null,
    errorColor: Color? = null,
    placeholder: Painter? = null,
    clipToBounds: Boolean = true,
    @DrawableRes placeholderRes: Int? = null,
    @DrawableRes loaderRes: Int? = null,
) {
    val context = LocalContext.current

    // Not remembered, so every recomposition builds a new loader.
    val imageLoader = ImageLoader.Builder(context)
        .components {
            // This decoder is only available from API 28 on
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                add(ImageDecoderDecoder.Factory())
            }
            // The GIF and SVG decoders are added at every API level.
            add(GifDecoder.Factory())
            add(SvgDecoder.Factory())
        }
        .let {
            // No caching at all while running under tests
            if (EnvironmentUtil.isUnderTest()) {
                it.memoryCachePolicy(CachePolicy.DISABLED)
                    .diskCachePolicy(CachePolicy.DISABLED)
                    .networkCachePolicy(CachePolicy.DISABLED)
            } else it
        }
        .build()

    // The crossfade lasts 100 ms. repeatCount(0) makes an animated image play once when animate is
    // false. The disk cache key is the URL itself, so requests for the same URL share an entry.
    val request = ImageRequest.Builder(context)
        .data(url)
        .crossfade(100)
        .let { if (EnvironmentUtil.isUnderTest()) it.size(Size.ORIGINAL) else it }
        .let { if (!animate) it.repeatCount(0) else it }
        .applyFallback(fallbackResId ?: placeholderRes, fallbackColor)
        .applyError(errorResId ?: placeholderRes, errorColor)
        .diskCacheKey(url)
        .memoryCachePolicy(CachePolicy.ENABLED)
        .build()

    // A passed Painter wins over loaderRes; with both null no loading placeholder is drawn.
    AsyncImage(
        modifier = modifier,
        model = request,
        contentDescription = contentDescription,
        imageLoader = imageLoader,
        contentScale = contentScale,
        placeholder = placeholder ?: loaderRes?.let { painterResource(it) },
        clipToBounds = clipToBounds
    )
}

private fun ImageRequest.Builder.applyFallback(
    @DrawableRes
    fallbackResId: Int?,
    fallbackColor: Color?
): ImageRequest.Builder {
    // A resource id takes precedence over a color; when both are null, no fallback is set on the
    // request.
    if (fallbackResId != null) {
        fallback(fallbackResId)
    } else if (fallbackColor != null) {
        fallback(ColorDrawable(fallbackColor.toArgb()))
    }
    // Returns the receiver so the call can sit inside the builder chain.
    return this
}

private fun ImageRequest.Builder.applyError(
    @DrawableRes
    errorResId: Int?,
    errorColor: Color?
): ImageRequest.Builder {
    // As with the fallback, the resource id wins over the color, and with both null no error
    // drawable is set.
    if (errorResId != null) {
        error(errorResId)
    } else if (errorColor != null) {
        error(ColorDrawable(errorColor.toArgb()))
    }
    return this
}

/**
 * Previews a 200 dp square image, loaded over the network.
 */
@Preview(showBackground = true, widthDp = 200)
@Composable
private fun SmallImagePreview() {
    Box(modifier = Modifier.fillMaxWidth()) {
        Image(
            url = "https://encrypted-tbn0.gstatic.com/images?q=tbn:ANd9GcRMrSKCU00zc6mm0j-T2Sgm6txurUiT1TMw85N1Rq2DUwc0x4Ln3jMurYwLiOmef1ECGvMw7GhAStqfp55hqI0663wsMHLD6lqR5bFj-w&s=10",
            modifier = Modifier
                .size(200.dp),
            contentDescription = "Small image preview",
        )
    }
}
