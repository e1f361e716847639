/*
 * Checks under Robolectric that a three-page carousel shows only the current card to the semantics
 * tree, that the card's enabled and disabled buttons act as built, and that the Next button moves
 * the pager on by one page. The carousel is composed inside AndroidHost. The test then works only
 * through the semantics tree: it looks up nodes by text or content description, clicks, waits for
 * idle, and finally compares the pages recorded by the Buy callbacks.
 */
package zendesk.ui.android.conversation.carousel

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PageSize
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowForward
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.runComposeUiTest
import androidx.compose.ui.unit.dp
import kotlinx.collections.immutable.persistentListOf
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import zendesk.ui.android.AndroidHost

@OptIn(ExperimentalTestApi::class)
@RunWith(RobolectricTestRunner::class)
class CarouselTest {
    @Test
    fun onlyTheCurrentCardIsReadAndTheNextButtonMovesOn() = runComposeUiTest {
        // Gets the page index of each Buy click that reaches its callback. The test expects
        // exactly one entry, 0, at the end.
        val bought = mutableListOf<Int>()
        setContent {
            AndroidHost {
                // Three pages. pager.currentPage feeds both the per-page current flag and the Next
                // button's target page.
                val pager = rememberPagerState { 3 }
                val scope = rememberCoroutineScope()
                val focus = remember { FocusRequester() }
                Column {
                    // Asks navigateToCarouselPage for currentPage + 1 together with the shared
                    // focus requester. The content description "Next" is what the test clicks
                    // later.
                    CarouselNavigationButton(
                        Color.White, Color.Black, Icons.AutoMirrored.Filled.ArrowForward, "Next", "NextTag",
                        { navigateToCarouselPage(scope, pager, pager.currentPage + 1, focus) },
                    )
                    // A 200 dp pager with 150 dp pages leaves 50 dp of page 1 on screen, so page 1
                    // is laid out. Its absent title therefore has to come from the current flag,
                    // not from being off screen.
                    HorizontalPager(pager, Modifier.width(200.dp), pageSize = PageSize.Fixed(150.dp)) { page ->
                        val current = page == pager.currentPage
                        // current is true for one page only. It is passed to both modifiers, which
                        // ties the accessibility hiding and the focus group to the same page.
                        CarouselCell(
                            title = "Card $page",
                            titleColor = Color.Black,
                            backgroundColor = Color.White,
                            borderColor = Color.Gray,
                            modifier = Modifier.hideFromA11yIfNotCurrentPage(current).focusGroupForCurrentPage(current, focus),
                            description = "About card $page",
                            buttons = {
                                ButtonContainer(
                                    Color.Black, Color.White, Color.Transparent, Color.Gray,
                                    buttons = persistentListOf(
                                        CarouselButtonState("Buy $page", true, { bought += page }),
                                        CarouselButtonState("Sold out $page", false, {}),
                                    ),
                                )
                            },
                        )
                    }
                }
            }
        }
        // With page 0 current, its description must be in the tree and page 1's title must not be,
        // although page 1 is partly visible.
        onNodeWithText("About card 0").assertExists()
        onNodeWithText("Card 1").assertDoesNotExist()
        onNodeWithText("Buy 0").performClick()
        onNodeWithText("Sold out 0").assertIsNotEnabled()

        // waitForIdle lets the page change settle before the checks. After it, page 1 is current
        // and page 0's title drops out of the tree in turn.
        onNodeWithContentDescription("Next").performClick()
        waitForIdle()
        onNodeWithText("Card 1").assertExists()
        onNodeWithText("Card 0").assertDoesNotExist()
        // Only the single click on Buy 0 reached a callback; the Next click and the page change
        // added nothing.
        assertEquals(listOf(0), bought)
    }
}
