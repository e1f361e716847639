/*
 * Compose UI tests of the support components under Robolectric. Each component is placed in
 * AndroidHost and driven through semantics nodes: text, content descriptions, test tags and
 * clicks. Mutable state is changed after setContent to check recomposition into the disabled and
 * loading states. View-based components are tested by placing their inner ComposeView's Content in
 * the test composition and rendering states into the view. The banner view is also laid out in a
 * real activity to check that its height follows its text.
 */
package zendesk.ui.android

import android.app.Activity
import android.os.Looper
import android.view.ViewGroup
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.graphics.toPixelMap
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.captureToImage
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.assertTextEquals
import androidx.compose.ui.test.click
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.runComposeUiTest
import androidx.compose.ui.unit.dp
import kotlinx.collections.immutable.persistentListOf
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import zendesk.ui.android.common.button.ActionButton
import zendesk.ui.android.conversation.activitymessage.ActivityMessageRendering
import zendesk.ui.android.conversation.activitymessage.ActivityMessageState
import zendesk.ui.android.conversation.activitymessage.ActivityMessageView
import zendesk.ui.android.conversation.bottomsheet.BottomSheet
import zendesk.ui.android.conversation.endconversation.EndConversationMenu
import zendesk.ui.android.conversation.header.OptionButton
import zendesk.ui.android.conversation.messagelabel.MessageLabelRendering
import zendesk.ui.android.conversation.messagelabel.MessageLabelState
import zendesk.ui.android.conversation.messagelabel.MessageLabelView
import zendesk.ui.android.conversation.optionmenu.OptionMenu
import zendesk.ui.android.conversation.optionmenu.OptionMenuType
import zendesk.ui.android.conversation.optionmenuitem.OptionMenuItem
import zendesk.ui.android.conversations.cell.EndedLabel
import zendesk.ui.android.conversations.informationbanner.InformationBannerRendering
import zendesk.ui.android.conversations.informationbanner.InformationBannerState
import zendesk.ui.android.conversations.informationbanner.InformationBannerView

@OptIn(ExperimentalTestApi::class)
@RunWith(RobolectricTestRunner::class)
class ComponentsTest {
    /**
     * The application context is used to build the View-based components outside any activity.
     */
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun theActionButtonShowsItsTextIgnoresQuickRepeatsAndShowsLoadingOrDisabled() = runComposeUiTest {
        var clicks = 0
        // Held in mutable state so that setting it after setContent recomposes the button.
        var enabled by mutableStateOf(true)
        var loading by mutableStateOf(false)
        setContent {
            AndroidHost {
                ActionButton("Yes", Color.White, Color.Black, Color.Gray, Color.LightGray, { clicks++ }, enabled = enabled, isLoading = loading)
            }
        }
        // Two clicks in immediate succession reach the callback only once, because the button
        // ignores the quick repeat.
        onNodeWithText("Yes").performClick().performClick()
        assertEquals(1, clicks)

        // When disabled, the text is still shown but the node reports not enabled.
        enabled = false
        onNodeWithText("Yes").assertIsNotEnabled()
        // Loading replaces the text with an indicator described as Loading.
        loading = true
        onNodeWithContentDescription("Loading").assertExists()
        onNodeWithText("Yes").assertDoesNotExist()
    }

    @Test
    fun labelsAndBannersShowTheirText() = runComposeUiTest {
        // Each view holds a ComposeView as its first child. Calling that child's Content inside
        // the test composition exposes the view's nodes to the test rule.
        val banner = InformationBannerView(app)
        val activity = ActivityMessageView(app)
        val author = MessageLabelView(app)
        setContent {
            AndroidHost {
                Column {
                    EndedLabel(color = Color.Gray)
                    (banner.getChildAt(0) as ComposeView).Content()
                    (activity.getChildAt(0) as ComposeView).Content()
                    (author.getChildAt(0) as ComposeView).Content()
                }
            }
        }
        // States that leave the text color at 0 keep the views' default colors.
        banner.render { InformationBannerRendering(InformationBannerState("You are offline")) }
        activity.render { ActivityMessageRendering(ActivityMessageState("Agent joined")) }
        author.render { MessageLabelRendering(MessageLabelState("AI Agent")) }

        // True when any pixel of the node's capture has alpha above 0.5, meaning text was drawn
        // visibly rather than in a transparent color.
        fun SemanticsNodeInteraction.showsInk() = captureToImage().toPixelMap().run {
            (0 until width).any { x -> (0 until height).any { y -> this[x, y].alpha > 0.5f } }
        }
        // The ended label is found by its tag and shows the text Ended.
        onNodeWithTag("ZUIEndedLabelTag").assertTextEquals("Ended")
        assertTrue(onNodeWithText("You are offline").showsInk())
        assertTrue(onNodeWithText("Agent joined").showsInk())
        // The message label exposes its text through the content description Message from AI
        // Agent.
        assertTrue(onNodeWithContentDescription("Message from AI Agent").showsInk())

        // On a screen, the banner's view wraps its text within its width and follows each rendering.
        val screen = Robolectric.buildActivity(Activity::class.java).setup().get()
        // The view is 300 px wide with a wrapping height, so longer text must wrap onto more
        // lines.
        val shown = InformationBannerView(screen)
        screen.setContentView(shown, ViewGroup.LayoutParams(300, ViewGroup.LayoutParams.WRAP_CONTENT))
        // Renders a new state, runs pending main-looper work so layout happens, and then reads the
        // height the view settled on.
        fun heightFor(text: String): Int {
            shown.render { InformationBannerRendering(InformationBannerState(text, Color.Red.toArgb())) }
            shadowOf(Looper.getMainLooper()).idle()
            return shown.height
        }
        val oneLine = heightFor("You are offline")
        // If one line measured 40 px, the long text must measure over 60 px, which is more than
        // one extra line's worth.
        assertTrue(heightFor("You are offline, and what you write is sent once you are back online") > oneLine * 3 / 2)
        // Rendering the short text again brings the height back to the one-line value, so the view
        // also shrinks with a new rendering.
        assertEquals(oneLine, heightFor("You are offline"))
    }

    @Test
    fun aTapOutsideTheSheetsContentDismissesIt() = runComposeUiTest {
        var dismissed = false
        setContent {
            AndroidHost {
                // The sheet's content is a 40 dp box with no click action of its own.
                BottomSheet(onDismissRequest = { dismissed = true }) { Box(Modifier.size(40.dp).testTag("sheet")) }
            }
        }
        // onNode requires exactly one match, and that match is the sheet's clickable surroundings.
        // A click at (5, 5) therefore lands outside the content and requests dismissal.
        onNode(hasClickAction()).performTouchInput { click(Offset(5f, 5f)) }
        assertTrue(dismissed)
    }

    @Test
    fun menusReturnTheOptionThatIsClicked() = runComposeUiTest {
        // Records clicks in order, mixing plain strings with the OptionMenuType values that the
        // menu passes back.
        val clicked = mutableListOf<Any>()
        setContent {
            AndroidHost {
                Column {
                    // Placed together in one Column so that a single ordered list shows each
                    // element firing only its own callback.
                    OptionButton(iconColor = Color.Black, onClick = { clicked += "options" })
                    OptionMenu(
                        persistentListOf(OptionMenuType.EndConversation, OptionMenuType.DownloadTranscript),
                        Color.Black, Color.Black, Color.White, Color.Black, { clicked += it },
                    )
                    OptionMenuItem("Share", Color.Black, R.drawable.zuia_ic_download_transcript, Color.Black, Color.LightGray, { clicked += "share" })
                }
            }
        }
        onNodeWithContentDescription("Options").performClick()
        // The unmerged tree matches the item's text node itself. Clicking it makes the menu report
        // DownloadTranscript.
        onNode(hasText("Download transcript"), useUnmergedTree = true).performClick()
        onNodeWithContentDescription("Share").performClick()
        // EndConversation was never clicked, so it is absent. Each click produced exactly one
        // entry, in click order.
        assertEquals(listOf("options", OptionMenuType.DownloadTranscript, "share"), clicked)
    }

    @Test
    fun theEndConversationMenuClosesEndsAndShowsLoading() = runComposeUiTest {
        val clicked = mutableListOf<String>()
        // Passed as the menu's loading argument; switching it to true later shows the Loading
        // indicator.
        var loading by mutableStateOf(false)
        setContent {
            AndroidHost {
                EndConversationMenu(
                    Color.Black, Color.Black, Color.White, Color.Red, Color.White, loading, false,
                    { clicked += "close" }, { clicked += "end" },
                )
            }
        }
        onNodeWithTag("ZUIEndConversationMenuTitleTag").assertTextEquals("End conversation")
        // The close and end buttons each fire only their own callback, in the order they were
        // clicked.
        onNodeWithTag("ZUIEndConversationMenuCloseButtonTag").performClick()
        onNodeWithTag("ZUIEndConversationMenuButtonTag").performClick()
        assertEquals(listOf("close", "end"), clicked)

        loading = true
        onNodeWithContentDescription("Loading").assertExists()
    }
}
