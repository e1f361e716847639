/*
 * Shows a remote avatar image at a fixed size, clipped to a shape, with an optional background,
 * and previews a few sample avatars. Avatar builds the sizing, clipping and background into the
 * modifier and hands everything else unchanged to the shared Image composable. The caller's
 * modifier is applied first, so a size set there wins over the size parameter.
 */
package zendesk.ui.android.conversation.avatar

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.Dp
import zendesk.ui.android.R
import zendesk.ui.android.common.image.Image

/**
 * Default mask and size are read from dimension resources in dp. Loading, placeholder and bounds
 * clipping are all left to Image through the matching parameters.
 */
@Composable
internal fun Avatar(
    url: String,
    modifier: Modifier = Modifier,
    contentDescription: String? = null,
    placeholderRes: Int = R.drawable.zuia_avatar_default,
    loaderRes: Int = R.drawable.zuia_skeleton_loader_inbound,
    backgroundColor: Color? = null,
    mask: Shape = RoundedCornerShape(dimensionResource(R.dimen.zuia_avatar_rounded_corner_size)),
    size: Dp = dimensionResource(R.dimen.zuia_avatar_image_size),
    clipToBounds: Boolean = true
) {
    // Order matters here: clip comes before background, so the color is painted only inside the
    // mask. A null backgroundColor adds an empty Modifier, which leaves the chain unchanged. The
    // fixed test tag lets UI tests find the avatar.
    Image(
        url = url,
        modifier = modifier
            .size(size)
            .clip(mask)
            .then(backgroundColor?.let { Modifier.background(it) } ?: Modifier)
            .testTag("AvatarTestTag"),
        contentDescription = contentDescription,
        clipToBounds = clipToBounds,
        placeholderRes = placeholderRes,
        loaderRes = loaderRes
    )
}

/**
 * Lays out three avatars in a centered, padded column, separated by spacers.
 */
@Composable
fun AvatarPreview() {
    Column(
        modifier = Modifier.fillMaxSize().padding(dimensionResource(R.dimen.zuia_spacing_large)),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Avatar(
            url = "https://assets.example/web_widget/latest/default_avatar.png",
            modifier = Modifier,
            contentDescription = "Answer Bot agent avatar"
        )

        Spacer(modifier = Modifier.padding(dimensionResource(R.dimen.zuia_spacing_xsmall)))

        Avatar(
            url = "https://www.gravatar.com/avatar/00000000000000000000000000000000.png?s=200&d=mm",
            modifier = Modifier.size(dimensionResource(R.dimen.zuia_avatar_image_size)),
            contentDescription = "Agent avatar"
        )

        Spacer(modifier = Modifier.padding(dimensionResource(R.dimen.zuia_spacing_small)))

        // The caller's size comes before Avatar's own size(size), so the cell avatar size is used
        // rather than the default image size.
        Avatar(
            url = "",
            contentDescription = "Agent avatar",
            modifier = Modifier.size(dimensionResource(R.dimen.zuia_conversation_cell_avatar_image_size))
        )
    }
}
