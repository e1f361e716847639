/*
 * Each gallery entry is wrapped the same way: AndroidHost, the light theme, and a white box padded
 * by 8 dp whose content is capped at 344 dp wide and 600 dp high. The test renders each component
 * in two passes. A measuring scene finds the content's own size, and then a second scene of
 * exactly that size draws it and is encoded to PNG. Both scenes are closed after use, and each
 * file's name, path and pixel size are printed.
 */
package zendesk.ui.android

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowForward
import androidx.compose.runtime.Composable
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.ImageComposeScene
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.dp
import java.io.File
import kotlinx.collections.immutable.persistentListOf
import org.jetbrains.skia.EncodedImageFormat
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import zendesk.ui.android.common.button.ActionButton
import zendesk.ui.android.compose.theme.UiComposeAndroidTheme
import zendesk.ui.android.compose.utils.rememberShimmerPainter
import zendesk.ui.android.conversation.activitymessage.ActivityMessage
import zendesk.ui.android.conversation.avatar.Avatar
import zendesk.ui.android.conversation.carousel.ButtonContainer
import zendesk.ui.android.conversation.carousel.CarouselButtonState
import zendesk.ui.android.conversation.carousel.CarouselCell
import zendesk.ui.android.conversation.carousel.CarouselNavigationButton
import zendesk.ui.android.conversation.endconversation.EndConversationMenu
import zendesk.ui.android.conversation.header.OptionButton
import zendesk.ui.android.conversation.messagelabel.MessageLabel
import zendesk.ui.android.conversation.optionmenu.OptionMenu
import zendesk.ui.android.conversation.optionmenu.OptionMenuConstants
import zendesk.ui.android.conversation.optionmenuitem.OptionMenuItem
import zendesk.ui.android.conversations.cell.EndedLabel
import zendesk.ui.android.conversations.informationbanner.InformationBanner

/**
 * Renders each support UI component, as a host screen would show it, to a PNG under
 * target/components. Run with `mvn -B test -Dtest=ComponentGallery`.
 */
@RunWith(RobolectricTestRunner::class)
class ComponentGallery {
    /**
     * Pairs a file name with one component built from fixed sample text and colors. The button
     * appears three times, covering its plain, loading and disabled states.
     */
    private val gallery: List<Pair<String, @Composable () -> Unit>> = listOf(
        "action-button" to { ActionButton("Book a call", Color.White, Color(0xFF1565C0), Color.Gray, Color.LightGray, {}) },
        "action-button-loading" to { ActionButton("Book a call", Color.White, Color(0xFF1565C0), Color.Gray, Color.LightGray, {}, isLoading = true) },
        "action-button-disabled" to { ActionButton("Book a call", Color.White, Color(0xFF1565C0), Color.Gray, Color.LightGray, {}, enabled = false) },
        "avatar" to { Avatar(url = "") },
        "shimmer" to { Image(rememberShimmerPainter(), null, Modifier.size(120.dp, 24.dp)) },
        "ended-label" to { EndedLabel(color = Color(0xFF2E7D32)) },
        "information-banner" to { InformationBanner("You are offline", Color.DarkGray) },
        "activity-message" to { ActivityMessage("An agent joined the conversation", Color.DarkGray) },
        "message-label" to { MessageLabel("AI Agent", Color.DarkGray) },
        "carousel-cell" to {
            // A fixed 240 dp width keeps the cell's size stable, and its container holds two
            // buttons that differ only in label and flag.
            CarouselCell(
                "Premium plan", Color.Black, Color.White, Color.Gray, Modifier.width(240.dp), "Everything, every day",
                buttons = {
                    ButtonContainer(
                        Color(0xFF1565C0), Color.White, Color.Transparent, Color.Gray,
                        buttons = persistentListOf(CarouselButtonState("Choose", true, {}), CarouselButtonState("Sold out", false, {})),
                    )
                },
            )
        },
        "carousel-next" to { CarouselNavigationButton(Color.White, Color.Black, Icons.AutoMirrored.Filled.ArrowForward, "Next", "next", {}) },
        "end-conversation-menu" to { EndConversationMenu(Color.Black, Color.Black, Color.White, Color(0xFFC62828), Color.White, false, false, {}, {}) },
        "option-button" to { OptionButton(Color.Black, {}) },
        "option-menu" to { OptionMenu(OptionMenuConstants.Options, Color.Black, Color(0xFFEEEEEE), Color.White, Color.Black, {}, Modifier.width(300.dp)) },
        "option-menu-item" to { OptionMenuItem("Share", Color.Black, R.drawable.zuia_ic_download_transcript, Color.Black, Color.LightGray, {}) },
    )

    /**
     * ImageComposeScene is experimental Compose API, so this opt-in is needed.
     */
    @OptIn(ExperimentalComposeUiApi::class)
    @Test
    fun render() {
        // The relative path is resolved against the working directory, and mkdirs creates missing
        // parents or does nothing if the folder exists.
        val folder = File("target/components").apply { mkdirs() }
        gallery.forEach { (name, component) ->
            val content: @Composable () -> Unit = {
                AndroidHost { UiComposeAndroidTheme(darkTheme = false) { Box(Modifier.background(Color.White).padding(8.dp).widthIn(max = 344.dp).heightIn(max = 600.dp)) { component() } } }
            }
            // 720x1200 px at density 2 is 360x600 dp. The widest content, 344 dp plus 8 dp padding
            // on each side, is 360 dp, which is exactly 720 px.
            val measuring = ImageComposeScene(720, 1200, Density(2f), content = content)
            // Loose constraints, with no minimum, let calculateContentSize report the content's
            // own size up to the scene bounds instead of the full scene.
            measuring.constraints = Constraints(maxWidth = 720, maxHeight = 1200)
            val size = measuring.calculateContentSize()
            // The measuring scene is only needed for its size and is closed before the drawing
            // scene is made.
            measuring.close()
            // Sized to the measured content, so the PNG holds only the component and its padding.
            val scene = ImageComposeScene(size.width, size.height, Density(2f), content = content)
            val png = File(folder, "$name.png")
            // encodeToData returns null when encoding fails; the !! turns that into a thrown error
            // instead of an empty file.
            png.writeBytes(scene.render().encodeToData(EncodedImageFormat.PNG)!!.bytes)
            scene.close()
            println("$name -> $png (${size.width}x${size.height})")
        }
    }
}
