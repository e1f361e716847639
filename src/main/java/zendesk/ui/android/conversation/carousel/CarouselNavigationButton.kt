/*
 * Draws a circular floating action button with one icon, for stepping a carousel; the caller
 * supplies colors, icon, accessibility text, test tag and click handler, while padding, sizes and
 * elevation come from dimension resources.
 */
package zendesk.ui.android.conversation.carousel

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.FloatingActionButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.zIndex
import zendesk.ui.android.R

/**
 * The caller's modifier is applied before the fixed zIndex, padding and size steps.
 */
@Composable
internal fun CarouselNavigationButton(
    containerColor: androidx.compose.ui.graphics.Color,
    contentColor: androidx.compose.ui.graphics.Color,
    imageVector: ImageVector,
    iconContentDescription: String,
    iconTestTag: String,
    onButtonClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // zIndex 1 draws the button above siblings left at the default 0, such as carousel items it
    // overlaps; because padding precedes size, the padding lies outside the sized circle, so the
    // footprint is the size plus the spacing on each side.
    FloatingActionButton(
        onClick = onButtonClick,
        modifier =
            modifier
                .zIndex(1f)
                .padding(dimensionResource(id = R.dimen.zuia_horizontal_spacing_xsmall))
                .size(dimensionResource(id = R.dimen.zuia_carousel_next_prev_size)),
        shape = CircleShape,
        containerColor = containerColor,
        contentColor = contentColor,
        elevation =
            FloatingActionButtonDefaults.elevation(
                defaultElevation = dimensionResource(id = R.dimen.zuia_carousel_next_prev_elevation)
            )
    ) {
        // The test tag sits on the icon, not the button, so UI tests must look it up there.
        Icon(
            imageVector = imageVector,
            contentDescription = iconContentDescription,
            modifier =
                Modifier
                    .testTag(iconTestTag)
                    .size(dimensionResource(id = R.dimen.zuia_carousel_next_prev_icon_size))
        )
    }
}
