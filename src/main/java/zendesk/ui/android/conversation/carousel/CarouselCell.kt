/*
 * Draws one carousel card as a vertical Column: an optional image slot supplied by the caller, a
 * bold title, an optional description and an optional buttons slot, all clipped to one rounded
 * shape and outlined with a translucent border. CarouselCell reads its sizes from dimension
 * resources and passes the text and color down to the private Title and Description composables.
 * It then uses spacerSize to choose between a weighted spacer that pushes the buttons to the
 * bottom and a fixed minimum gap when there are no buttons. The weight modifier has to be built
 * inside the Column's scope and handed to spacerSize, because that helper is declared outside
 * ColumnScope. The preview functions only feed sample content through the same entry point, and
 * carouselImageModifier gives callers a full-width modifier at the same image height the previews
 * use.
 */
package zendesk.ui.android.conversation.carousel

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import zendesk.ui.android.R
import zendesk.ui.android.compose.theme.UiComposeAndroidTheme
import zendesk.ui.android.compose.utils.PreviewThemes
import zendesk.ui.android.compose.utils.floatResources

/**
 * A carousel cell showing an optional image, a title, an optional description and optional buttons.
 */
@Composable
public fun CarouselCell(
    title: String,
    titleColor: Color,
    backgroundColor: Color,
    borderColor: Color,
    modifier: Modifier = Modifier,
    description: String? = null,
    shape: Shape = RoundedCornerShape(
        dimensionResource(R.dimen.zuia_carousel_cell_radius),
    ),
    image: (@Composable () -> Unit)? = null,
    buttons: (@Composable () -> Unit)? = null,
) {
    // copy replaces the alpha channel instead of multiplying it, so the caller's own border alpha
    // is discarded. For example, an opaque border color combined with a resource value of 0.5
    // becomes a half-transparent stroke, and a border color that is already half transparent also
    // ends at 0.5, not 0.25.
    val borderColorWithAlpha = borderColor.copy(
        alpha = floatResources(
            R.dimen.zuia_carousel_border_alpha,
        ),
    )
    // The caller's modifier comes first, so any size or padding it sets applies outside the clip.
    // Clip comes before background so the fill is cut to the rounded shape. The border is passed
    // the same shape so its stroke follows the clipped corners, and it is drawn after the
    // background so it sits on top of the fill. Reordering clip and background would paint square
    // corners behind the rounded border.
    Column(
        modifier = modifier
            .clip(shape)
            .background(color = backgroundColor)
            .fillMaxWidth()
            .border(
                width = dimensionResource(R.dimen.zuia_carousel_cell_border_width),
                brush = SolidColor(
                    value = borderColorWithAlpha,
                ),
                shape = shape,
            )
            .testTag("CarouselCellTestTag"),
    ) {
        // The image is the first child and gets no padding from the cell, so it runs edge to edge.
        // Because it sits inside the clipped Column, its top corners are rounded by the cell
        // shape. When image is null nothing is emitted, and the Title's own top padding becomes
        // the gap to the cell edge.
        image?.invoke()

        // The title is always emitted, even when the string is empty, so a cell always has at
        // least the title's padding between the image and the rest.
        Title(
            title = title,
            color = titleColor,
        )
        // isNullOrEmpty skips both null and "", but a blank string such as " " still produces a
        // Description row with its top padding. Inside the branch description is smart-cast to
        // String, which is why it can be passed to the non-null parameter. The description reuses
        // titleColor, so both texts always share one color.
        if (!description.isNullOrEmpty()) {
            // The Description's top padding is the only spacing between title and description;
            // Title adds no bottom padding of its own.
            Description(
                description = description,
                color = titleColor,
            )
        }
        // Modifier.weight exists only inside ColumnScope, so it is created here and passed in, and
        // spacerSize returns it only when buttons is non-null. With buttons the spacer absorbs
        // whatever height the column has beyond its content, so cells of differing text length
        // keep their buttons aligned at the bottom. Without buttons it becomes a fixed minimum gap
        // instead.
        Spacer(modifier = Modifier.spacerSize(buttons, Modifier.weight(1f)))
        // The buttons lambda is invoked directly in the Column's content, so every composable it
        // emits is stacked vertically under the spacer in the order written.
        buttons?.invoke()
    }
}

/**
 * Sample cell with an image, a description and three identical buttons, wrapped in the app theme
 * so the composable is shown with theme values supplied.
 */
@PreviewThemes
@Composable
private fun CarouselCellPreview() {
    // Every preview wraps the cell in UiComposeAndroidTheme so it renders under the same theme
    // wrapper.
    UiComposeAndroidTheme {
        // Colors are given as literal ARGB values because CarouselCell takes plain Color arguments
        // rather than reading them from the theme.
        CarouselCell(
            title = "Where is my order? #ABC998",
            titleColor = Color(0xFF222529),
            backgroundColor = Color(0xFFF1F2F3),
            borderColor = Color(0xFFDDE0E3),
            description = "Lorem ipsum dolor sit amet, consectetur adipiscing" +
                " elit. Maecenas lacinia vehicula massa non ornare. Donec " +
                "consequat elit augue, et fringilla nisl tempus vel. Sed efficitur" +
                " lectus leo, et laoreet magna vehicula id.",
            image = {
                Image(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(
                            dimensionResource(R.dimen.zuia_carousel_image_height),
                        ),
                    painter = painterResource(R.drawable.ic_zuia_foo),
                    contentDescription = null,
                    contentScale = ContentScale.Crop,
                )
            },
            buttons = {
                ActionButton().render(
                    actionButtonRendering = ActionButtonRendering.Builder()
                        .withText("Yes")
                        .withIconStart(R.drawable.ic_zuia_foo)
                        .withIconEnd(R.drawable.ic_zuia_foo)
                        .withEnabled(true)
                        .withTextColor(Color.White.value)
                        .withTypefaceName("roboto")
                        .withTextSize(TextSize.TEXT_SIZE_3)
                        .withButtonColor(Color.Black.value)
                        .withOnClickAction {}
                        .build(),
                    modifier = Modifier
                        .semantics {
                            // Each button gets an explicit semantics content description through
                            // the modifier passed to render.
                            contentDescription = "Yes button"
                        },
                )
                ActionButton().render(
                    actionButtonRendering = ActionButtonRendering.Builder()
                        .withText("Yes")
                        .withIconStart(R.drawable.ic_zuia_foo)
                        .withIconEnd(R.drawable.ic_zuia_foo)
                        .withEnabled(true)
                        .withTextColor(Color.White.value)
                        .withTypefaceName("roboto")
                        .withTextSize(TextSize.TEXT_SIZE_3)
                        .withButtonColor(Color.Black.value)
                        .withOnClickAction {}
                        .build(),
                    modifier = Modifier
                        .semantics {
                            contentDescription = "Yes button"
                        },
                )
                ActionButton().render(
                    actionButtonRendering = ActionButtonRendering.Builder()
                        .withText("Yes")
                        .withIconStart(R.drawable.ic_zuia_foo)
                        .withIconEnd(R.drawable.ic_zuia_foo)
                        .withEnabled(true)
                        .withTextColor(Color.White.value)
                        .withTypefaceName("roboto")
                        .withTextSize(TextSize.TEXT_SIZE_3)
                        .withButtonColor(Color.Black.value)
                        .withOnClickAction {}
                        .build(),
                    modifier = Modifier
                        .semantics {
                            contentDescription = "Yes button"
                        },
                )
            },
        )
    }
}

/**
 * MaxLineLength is suppressed so the long title and description literals can each stay on a single
 * line.
 */
@Suppress("MaxLineLength", "MagicNumber")
@PreviewThemes
@Composable
private fun CarouselCellLongTextPreview() {
    UiComposeAndroidTheme {
        // The long title and description here exceed four lines, so this preview shows both Title
        // and Description cutting off at maxLines = 4 with an ellipsis.
        CarouselCell(
            title = "Lorem ipsum dolor sit amet, consectetur adipiscing elit. Fusce nec orci at quam porttitor iaculis. Nam posuere eget arcu nec tincidunt. Quisque molestie efficitur neque suscipit fringilla.",
            titleColor = Color(0xFF222529),
            backgroundColor = Color(0xFFF1F2F3),
            borderColor = Color(0xFFDDE0E3),
            description = "Distinctio qui debitis atque eveniet. Nesciunt nisi modi quia. Sapiente ipsam exercitationem corporis ducimus tenetur aspernatur. In eaque voluptate consequatur dolor in est. Autem qui incidunt eum est dolorem natus. Et debitis et doloremque repellendus accusantium accusantium nihil.",
            image = {
                Image(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(
                            dimensionResource(R.dimen.zuia_carousel_image_height),
                        ),
                    painter = painterResource(R.drawable.ic_zuia_foo),
                    contentDescription = null,
                    contentScale = ContentScale.Crop,
                )
            },
            buttons = {
                ActionButton().render(
                    actionButtonRendering = ActionButtonRendering.Builder()
                        .withText("Yes")
                        .withIconStart(R.drawable.ic_zuia_foo)
                        .withIconEnd(R.drawable.ic_zuia_foo)
                        .withEnabled(true)
                        .withTextColor(Color.White.value)
                        .withTypefaceName("roboto")
                        .withTextSize(TextSize.TEXT_SIZE_3)
                        .withButtonColor(Color.Black.value)
                        .withOnClickAction {}
                        .build(),
                    modifier = Modifier
                        .semantics {
                            contentDescription = "Yes button"
                        },
                )
                ActionButton().render(
                    actionButtonRendering = ActionButtonRendering.Builder()
                        .withText("Yes")
                        .withIconStart(R.drawable.ic_zuia_foo)
                        .withIconEnd(R.drawable.ic_zuia_foo)
                        .withEnabled(true)
                        .withTextColor(Color.White.value)
                        .withTypefaceName("roboto")
                        .withTextSize(TextSize.TEXT_SIZE_3)
                        .withButtonColor(Color.Black.value)
                        .withOnClickAction {}
                        .build(),
                    modifier = Modifier
                        .semantics {
                            contentDescription = "Yes button"
                        },
                )
                ActionButton().render(
                    actionButtonRendering = ActionButtonRendering.Builder()
                        .withText("Yes")
                        .withIconStart(R.drawable.ic_zuia_foo)
                        .withIconEnd(R.drawable.ic_zuia_foo)
                        .withEnabled(true)
                        .withTextColor(Color.White.value)
                        .withTypefaceName("roboto")
                        .withTextSize(TextSize.TEXT_SIZE_3)
                        .withButtonColor(Color.Black.value)
                        .withOnClickAction {}
                        .build(),
                    modifier = Modifier
                        .semantics {
                            contentDescription = "Yes button"
                        },
                )
            },
        )
    }
}

/**
 * Text-only variant: image is null, so Title becomes the first child and its xlarge top padding
 * alone separates it from the top of the cell.
 */
@PreviewThemes
@Composable
private fun CarouselCellTextOnlyPreview() {
    UiComposeAndroidTheme {
        // A short title is used here so the preview also shows a title taking a single line above
        // the full description.
        CarouselCell(
            title = "Where is my order?",
            titleColor = Color(0xFF222529),
            backgroundColor = Color(0xFFF1F2F3),
            borderColor = Color(0xFFDDE0E3),
            description = "Lorem ipsum dolor sit amet, consectetur adipiscing" +
                " elit. Maecenas lacinia vehicula massa non ornare. Donec " +
                "consequat elit augue, et fringilla nisl tempus vel. Sed efficitur" +
                " lectus leo, et laoreet magna vehicula id.",
            image = null,
            buttons = {
                ActionButton().render(
                    actionButtonRendering = ActionButtonRendering.Builder()
                        .withText("Yes")
                        .withIconStart(R.drawable.ic_zuia_foo)
                        .withIconEnd(R.drawable.ic_zuia_foo)
                        .withEnabled(true)
                        .withTextColor(Color.White.value)
                        .withTypefaceName("roboto")
                        .withTextSize(TextSize.TEXT_SIZE_3)
                        .withButtonColor(Color.Black.value)
                        .withOnClickAction {}
                        .build(),
                    modifier = Modifier
                        .semantics {
                            contentDescription = "Yes button"
                        },
                )
                ActionButton().render(
                    actionButtonRendering = ActionButtonRendering.Builder()
                        .withText("Yes")
                        .withIconStart(R.drawable.ic_zuia_foo)
                        .withIconEnd(R.drawable.ic_zuia_foo)
                        .withEnabled(true)
                        .withTextColor(Color.White.value)
                        .withTypefaceName("roboto")
                        .withTextSize(TextSize.TEXT_SIZE_3)
                        .withButtonColor(Color.Black.value)
                        .withOnClickAction {}
                        .build(),
                    modifier = Modifier
                        .semantics {
                            contentDescription = "Yes button"
                        },
                )
                ActionButton().render(
                    actionButtonRendering = ActionButtonRendering.Builder()
                        .withText("Yes")
                        .withIconStart(R.drawable.ic_zuia_foo)
                        .withIconEnd(R.drawable.ic_zuia_foo)
                        .withEnabled(true)
                        .withTextColor(Color.White.value)
                        .withTypefaceName("roboto")
                        .withTextSize(TextSize.TEXT_SIZE_3)
                        .withButtonColor(Color.Black.value)
                        .withOnClickAction {}
                        .build(),
                    modifier = Modifier
                        .semantics {
                            contentDescription = "Yes button"
                        },
                )
            },
        )
    }
}

/**
 * Same layout as the text-only preview but with the longer title, showing how the title wraps when
 * there is no image above it.
 */
@PreviewThemes
@Composable
private fun CarouselCellNoImagePreview() {
    UiComposeAndroidTheme {
        CarouselCell(
            title = "Where is my order? #ABC998",
            titleColor = Color(0xFF222529),
            backgroundColor = Color(0xFFF1F2F3),
            borderColor = Color(0xFFDDE0E3),
            description = "Lorem ipsum dolor sit amet, consectetur adipiscing" +
                " elit. Maecenas lacinia vehicula massa non ornare. Donec " +
                "consequat elit augue, et fringilla nisl tempus vel. Sed efficitur" +
                " lectus leo, et laoreet magna vehicula id.",
            image = null,
            buttons = {
                ActionButton().render(
                    actionButtonRendering = ActionButtonRendering.Builder()
                        .withText("Yes")
                        .withIconStart(R.drawable.ic_zuia_foo)
                        .withIconEnd(R.drawable.ic_zuia_foo)
                        .withEnabled(true)
                        .withTextColor(Color.White.value)
                        .withTypefaceName("roboto")
                        .withTextSize(TextSize.TEXT_SIZE_3)
                        .withButtonColor(Color.Black.value)
                        .withOnClickAction {}
                        .build(),
                    modifier = Modifier
                        .semantics {
                            contentDescription = "Yes button"
                        },
                )
                ActionButton().render(
                    actionButtonRendering = ActionButtonRendering.Builder()
                        .withText("Yes")
                        .withIconStart(R.drawable.ic_zuia_foo)
                        .withIconEnd(R.drawable.ic_zuia_foo)
                        .withEnabled(true)
                        .withTextColor(Color.White.value)
                        .withTypefaceName("roboto")
                        .withTextSize(TextSize.TEXT_SIZE_3)
                        .withButtonColor(Color.Black.value)
                        .withOnClickAction {}
                        .build(),
                    modifier = Modifier
                        .semantics {
                            contentDescription = "Yes button"
                        },
                )
                ActionButton().render(
                    actionButtonRendering = ActionButtonRendering.Builder()
                        .withText("Yes")
                        .withIconStart(R.drawable.ic_zuia_foo)
                        .withIconEnd(R.drawable.ic_zuia_foo)
                        .withEnabled(true)
                        .withTextColor(Color.White.value)
                        .withTypefaceName("roboto")
                        .withTextSize(TextSize.TEXT_SIZE_3)
                        .withButtonColor(Color.Black.value)
                        .withOnClickAction {}
                        .build(),
                    modifier = Modifier
                        .semantics {
                            contentDescription = "Yes button"
                        },
                )
            },
        )
    }
}

/**
 * With buttons = null, spacerSize takes its minimum-height branch, so the cell ends with an xlarge
 * gap below the description instead of a weighted spacer.
 */
@PreviewThemes
@Composable
private fun CarouselCellNoButtonsPreview() {
    UiComposeAndroidTheme {
        // The image here has only a height modifier and no fillMaxWidth, so its width is not
        // forced to the cell width.
        CarouselCell(
            title = "Where is my order? #ABC998",
            titleColor = Color(0xFF222529),
            backgroundColor = Color(0xFFF1F2F3),
            borderColor = Color(0xFFDDE0E3),
            description = "Lorem ipsum dolor sit amet, consectetur adipiscing" +
                " elit. Maecenas lacinia vehicula massa non ornare. Donec " +
                "consequat elit augue, et fringilla nisl tempus vel. Sed efficitur" +
                " lectus leo, et laoreet magna vehicula id.",
            image = {
                Image(
                    modifier = Modifier
                        .height(
                            dimensionResource(R.dimen.zuia_carousel_image_height),
                        ),
                    painter = painterResource(R.drawable.ic_zuia_foo),
                    contentDescription = null,
                    contentScale = ContentScale.Crop,
                )
            },
            buttons = null,
        )
    }
}

/**
 * No description is passed, so it stays at its null default and the Description row is skipped,
 * leaving the buttons directly below the title and spacer.
 */
@PreviewThemes
@Composable
private fun CarouselCellMultipleButtonsPreview() {
    UiComposeAndroidTheme {
        // The buttons here mix one with icons and two text-only buttons that set a custom corner
        // radius from the shared button radius dimension.
        CarouselCell(
            title = "Where is my order? #ABC998",
            titleColor = Color(0xFF222529),
            backgroundColor = Color(0xFFF1F2F3),
            borderColor = Color(0xFFDDE0E3),
            image = {
                Image(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(
                            dimensionResource(R.dimen.zuia_carousel_image_height),
                        ),
                    painter = painterResource(R.drawable.ic_zuia_foo),
                    contentDescription = null,
                    contentScale = ContentScale.Crop,
                )
            },
            buttons = {
                ActionButton().render(
                    actionButtonRendering = ActionButtonRendering.Builder()
                        .withText("Yes")
                        .withIconStart(R.drawable.ic_zuia_foo)
                        .withIconEnd(R.drawable.ic_zuia_foo)
                        .withButtonColor(Color.Black.value)
                        .withEnabled(true)
                        .withOnClickAction {}
                        .build(),
                    modifier = Modifier
                        .semantics {
                            contentDescription = "Yes"
                        },
                )
                ActionButton().render(
                    actionButtonRendering = ActionButtonRendering.Builder()
                        .withText("Cancel Order")
                        .withButtonColor(Color.Black.value)
                        .withEnabled(true)
                        .withCustomCornerRadius(
                            dimensionResource(R.dimen.zuia_button_radius).value,
                        )
                        .withOnClickAction {}
                        .build(),
                    modifier = Modifier
                        .semantics {
                            contentDescription = "No"
                        },
                )
                ActionButton().render(
                    actionButtonRendering = ActionButtonRendering.Builder()
                        .withText("View Sizing Recommendations")
                        .withButtonColor(Color.Black.value)
                        .withEnabled(true)
                        .withCustomCornerRadius(
                            dimensionResource(R.dimen.zuia_button_radius).value,
                        )
                        .withOnClickAction {}
                        .build(),
                    modifier = Modifier
                        .semantics {
                            contentDescription = "No"
                        },
                )
            },
        )
    }
}

/**
 * MagicNumber is suppressed for the literal 36.dp height given to the loading state below.
 */
@Suppress("MagicNumber")
@PreviewThemes
@Composable
private fun CarouselCellLoadingButtonPreview() {
    UiComposeAndroidTheme {
        // One button is built with a loading state next to an ordinary button, so both can be
        // compared inside the same cell.
        CarouselCell(
            title = "Where is my order? #ABC998",
            titleColor = Color(0xFF222529),
            backgroundColor = Color(0xFFF1F2F3),
            borderColor = Color(0xFFDDE0E3),
            description = "Lorem ipsum dolor sit amet, consectetur adipiscing" +
                " elit. Maecenas lacinia vehicula massa non ornare. Donec " +
                "consequat elit augue, et fringilla nisl tempus vel. Sed efficitur" +
                " lectus leo, et laoreet magna vehicula id.",
            image = {
                Image(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(
                            dimensionResource(R.dimen.zuia_carousel_image_height),
                        ),
                    painter = painterResource(R.drawable.ic_zuia_foo),
                    contentDescription = null,
                    contentScale = ContentScale.Crop,
                )
            },
            buttons = {
                ActionButton().render(
                    actionButtonRendering = ActionButtonRendering.Builder()
                        .withText("Yes")
                        .withIconStart(R.drawable.ic_zuia_foo)
                        .withIconEnd(R.drawable.ic_zuia_foo)
                        .withEnabled(true)
                        .withLoadingState(
                            height = 36.dp,
                            onLoadingState = {},
                        )
                        .withOnClickAction {}
                        .build(),
                    modifier = Modifier
                        .semantics {
                            contentDescription = "Yes"
                        },
                )
                ActionButton().render(
                    actionButtonRendering = ActionButtonRendering.Builder()
                        .withText("No")
                        .withIconStart(R.drawable.ic_zuia_foo)
                        .withIconEnd(R.drawable.ic_zuia_foo)
                        .withEnabled(true)
                        .withTextColor(Color.White.value)
                        .withTypefaceName("roboto")
                        .withTextSize(TextSize.TEXT_SIZE_3)
                        .withButtonColor(Color.Black.value)
                        .withOnClickAction {}
                        .build(),
                    modifier = Modifier
                        .semantics {
                            contentDescription = "No"
                        },
                )
            },
        )
    }
}

/**
 * Renders the title in bold with start, end and top padding but no bottom padding, capped at four
 * lines with an ellipsis. Each typographic size is read as a Dp resource and converted by taking
 * its raw number and reinterpreting it as sp; for example, a 16dp line-height resource becomes
 * 16.sp, which then scales with the user's font-size setting instead of with screen density.
 */
@Composable
private fun Title(
    title: String,
    color: Color,
    modifier: Modifier = Modifier,
) {
    // fillMaxWidth makes the text take the full cell width, so the horizontal padding sets the
    // text inset rather than the text's own width. The test tag lets UI tests locate the title
    // independently of the cell tag.
    Text(
        text = title,
        modifier = modifier
            .fillMaxWidth()
            .padding(
                start = dimensionResource(R.dimen.zuia_horizontal_spacing_medium),
                end = dimensionResource(R.dimen.zuia_horizontal_spacing_medium),
                top = dimensionResource(R.dimen.zuia_vertical_spacing_xlarge),
            )
            .testTag("CarouselCellTitleTestTag"),
        color = color,
        overflow = TextOverflow.Ellipsis,
        maxLines = 4,
        style = TextStyle.Default.copy(
            fontWeight = FontWeight.Bold,
            lineHeight = dimensionResource(R.dimen.zuia_carousel_cell_title_line_height).value.sp,
            letterSpacing = dimensionResource(R.dimen.zuia_carousel_cell_title_letter_spacing).value.sp,
            fontSize = dimensionResource(R.dimen.zuia_carousel_cell_title_text_size).value.sp,
        ),
    )
}

/**
 * Mirrors Title with normal weight and medium top padding, so the description sits closer to the
 * title than the title sits to the image or cell top. It also stops at four lines with an
 * ellipsis, and it uses the same Dp-to-sp conversion of its resource values as Title.
 */
@Composable
private fun Description(
    description: String,
    color: Color,
    modifier: Modifier = Modifier,
) {
    // With no bottom padding here, the space under the description comes entirely from the spacer
    // that follows it in the Column.
    Text(
        text = description,
        modifier = modifier
            .fillMaxWidth()
            .padding(
                top = dimensionResource(R.dimen.zuia_vertical_spacing_medium),
                start = dimensionResource(R.dimen.zuia_horizontal_spacing_medium),
                end = dimensionResource(R.dimen.zuia_horizontal_spacing_medium),
            )
            .testTag("CarouselCellDescriptionTestTag"),
        color = color,
        overflow = TextOverflow.Ellipsis,
        maxLines = 4,
        style = TextStyle.Default.copy(
            fontWeight = FontWeight.Normal,
            lineHeight = dimensionResource(R.dimen.zuia_carousel_cell_description_line_height).value.sp,
            letterSpacing = dimensionResource(R.dimen.zuia_carousel_cell_description_letter_spacing).value.sp,
            fontSize = dimensionResource(R.dimen.zuia_carousel_cell_description_text_size).value.sp,
        ),
    )
}

/**
 * With buttons the spacer takes [weightModifier] so the buttons sit at the bottom of the cell,
 * without buttons it only keeps a minimum height below the text.
 */
@Composable
private fun Modifier.spacerSize(
    buttons: (@Composable () -> Unit)?,
    weightModifier: Modifier = Modifier,
): Modifier {
    // The choice depends only on whether the buttons lambda is non-null, not on what it emits. A
    // lambda that emits nothing still takes the weighted branch and gets no minimum gap.
    return if (buttons != null) {
        // then appends the caller-built weight modifier to the receiver chain; with the default
        // argument this adds nothing, so the weight has to come from the call site.
        this.then(weightModifier)
    } else {
        // The minimum height uses the same xlarge vertical spacing as the title's top padding, so
        // a cell without buttons has at least as much room below its text as above the title.
        // defaultMinSize only sets a floor and does not cap the spacer's height.
        this.defaultMinSize(
            minHeight = dimensionResource(R.dimen.zuia_vertical_spacing_xlarge),
        )
    }
}

/**
 * Full-width modifier with the height of a carousel image.
 */
@Composable
public fun Modifier.carouselImageModifier(): Modifier =
    this.fillMaxWidth()
        .height(dimensionResource(R.dimen.zuia_carousel_image_height))
