/*
 * Tests composerKeyEventHandler against a recording FocusManager, and composerMaxLinesCount under
 * portrait and landscape configurations. Each key press runs the handler on the text "hello" with
 * the cursor at a given index. Cursor moves from the handler's callback and focus moves from the
 * fake manager both append to one list, so its order follows the order of the presses.
 */
package zendesk.ui.android.conversation.composer

import android.content.res.Configuration
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.runComposeUiTest
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.LayoutDirection
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import zendesk.ui.android.AndroidHost

@RunWith(RobolectricTestRunner::class)
class ComposerTest {
    /**
     * Holds Ints (new cursor positions from the handler's callback) and FocusDirections (from
     * moveFocus), mixed in call order.
     */
    private val moves = mutableListOf<Any>()
    private val focusManager = object : FocusManager {
        override fun clearFocus(force: Boolean) = Unit

        // Records the direction and reports success every time, so the handler always sees focus
        // as moved.
        override fun moveFocus(focusDirection: FocusDirection): Boolean {
            moves += focusDirection
            return true
        }
    }

    @OptIn(androidx.compose.ui.InternalComposeUiApi::class)
    private fun press(key: Key, cursor: Int, direction: LayoutDirection, type: KeyEventType = KeyEventType.KeyDown) =
        composerKeyEventHandler(KeyEvent(key, type), TextFieldValue("hello", TextRange(cursor)), focusManager, direction) { moves += it }

    @Test
    fun arrowsMoveTheCursorAndLeaveTheFieldAtItsEdges() {
        press(Key.DirectionLeft, 3, LayoutDirection.Ltr)
        press(Key.DirectionLeft, 0, LayoutDirection.Ltr)
        press(Key.DirectionRight, 5, LayoutDirection.Ltr)
        press(Key.DirectionLeft, 5, LayoutDirection.Rtl)
        press(Key.DirectionRight, 0, LayoutDirection.Rtl)
        press(Key.DirectionRight, 2, LayoutDirection.Rtl)

        // Traced from the presses: LTR left at 3 moves the cursor to 2, and LTR left at 0 moves
        // focus Left. LTR right at 5 moves focus Next, and so does RTL left at 5. RTL right at 0
        // moves focus Right, and RTL right at 2 moves the cursor to 1, so in RTL the arrows are
        // mirrored.
        assertEquals(listOf(2, FocusDirection.Left, FocusDirection.Next, FocusDirection.Next, FocusDirection.Right, 1), moves)
        // A key up and a non-arrow key both make the handler return false, meaning the event is
        // left unhandled.
        assertFalse(press(Key.DirectionLeft, 3, LayoutDirection.Ltr, KeyEventType.KeyUp))
        assertFalse(press(Key.Enter, 3, LayoutDirection.Ltr))
    }

    @OptIn(ExperimentalTestApi::class)
    @Test
    fun theComposerHasFewerLinesInLandscape() = runComposeUiTest {
        val lines = mutableMapOf<Int, Int>()
        val app = RuntimeEnvironment.getApplication()
        setContent {
            // Composes the body twice in one setContent. Each AndroidHost gets a copy of the
            // application configuration with only the orientation replaced, and the lines map is
            // keyed by that orientation.
            for (orientation in listOf(Configuration.ORIENTATION_PORTRAIT, Configuration.ORIENTATION_LANDSCAPE)) {
                AndroidHost(Configuration(app.resources.configuration).apply { this.orientation = orientation }) {
                    lines[orientation] = composerMaxLinesCount()
                }
            }
        }
        waitForIdle()
        // Expects at most 5 composer lines in portrait and 2 in landscape.
        assertEquals(mapOf(Configuration.ORIENTATION_PORTRAIT to 5, Configuration.ORIENTATION_LANDSCAPE to 2), lines)
    }
}
