/*
 * Helpers for the message composer. A key handler steps the cursor one character per arrow press
 * and moves focus away at the text edges, mirroring its checks for right-to-left layouts. A line
 * limit is chosen by screen orientation. The send-button enter and exit animations slide by half
 * the button's width and fade. The key handler only acts on key-down events, and it returns true
 * for every left or right press, whether the cursor moved or the focus did.
 */
package zendesk.ui.android.conversation.composer

import android.content.res.Configuration
import android.view.View
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.type
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.integerResource
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.LayoutDirection
import zendesk.ui.android.R

/**
 * Moves the cursor on left/right arrow key presses and hands focus on
 * when the cursor already sits at an edge of the text.
 */
@Suppress("ktlint:standard:function-naming")
internal fun composerKeyEventHandler(
	keyEvent: KeyEvent,
	textFieldValue: TextFieldValue,
	focusManager: FocusManager,
	layoutDirection: LayoutDirection,
	updateCursorPosition: (Int) -> Unit,
): Boolean {

	// Left steps in LTR start from start and right steps start from end, so a range collapses to
	// one position. For example, selection 2..5 gives 1 on left and 6 on right.
	val start = textFieldValue.selection.start
	val end = textFieldValue.selection.end
	val lineLength = textFieldValue.annotatedString.text.length

	// Key-up and other event types fall through with false, so a press acts only once, on its down
	// event.
	if (keyEvent.type != KeyEventType.KeyDown) {
		return false
	}

	return when (keyEvent.key) {
		Key.DirectionLeft -> {
			when (layoutDirection) {
				LayoutDirection.Ltr -> {
					// In LTR the left edge is offset 0, so an arrow pressed there hands focus to
					// the left neighbour instead of moving the cursor.
					if (start == 0) {
						focusManager.moveFocus(FocusDirection.Left)
					} else {
						// coerceIn keeps the result inside 0..length. For example, start 3 gives
						// 2.
						val newCursorPosition = (start - 1).coerceIn(0, lineLength)
						updateCursorPosition(newCursorPosition)
					}
				}

				LayoutDirection.Rtl -> {
					// In RTL the left arrow walks toward the end of the text, so the edge test
					// uses end against the text length, and focus moves to the next element there.
					if (end == lineLength) {
						focusManager.moveFocus(FocusDirection.Next)
					} else {
						val newCursorPosition = (end + 1).coerceIn(0, lineLength)
						updateCursorPosition(newCursorPosition)
					}
				}
			}
			// The arrow counts as consumed whether the cursor moved or the focus moved.
			true
		}

		Key.DirectionRight -> {
			when (layoutDirection) {
				LayoutDirection.Ltr -> {
					if (end == lineLength) {
						focusManager.moveFocus(FocusDirection.Next)
					} else {
						val newCursorPosition = (end + 1).coerceIn(0, lineLength)
						updateCursorPosition(newCursorPosition)
					}
				}

				LayoutDirection.Rtl -> {
					// Mirror of the LTR left-arrow case: in RTL the right arrow walks toward
					// offset 0.
					if (start == 0) {
						focusManager.moveFocus(FocusDirection.Right)
					} else {
						val newCursorPosition = (start - 1).coerceIn(0, lineLength)
						updateCursorPosition(newCursorPosition)
					}
				}
			}
			true
		}

		else -> false
	}
}

/**
 * Landscape reads its own integer resource, and every other orientation uses the portrait value.
 * Reading LocalConfiguration makes callers recompose when the orientation changes.
 */
@Composable
internal fun composerMaxLinesCount(): Int =
	if (LocalConfiguration.current.orientation == Configuration.ORIENTATION_LANDSCAPE) {
		integerResource(R.integer.zuia_message_composer_max_line_count_landscape)
	} else {
		integerResource(R.integer.zuia_message_composer_max_line_count_portrait)
	}

@Composable
internal fun sendButtonEnterTransition(layoutDirection: Int = View.LAYOUT_DIRECTION_LTR): EnterTransition {
	// remember keyed on layoutDirection keeps one offset lambda across recompositions and rebuilds
	// it only when the direction changes.
	val initialOffsetX = remember(layoutDirection) { { fullWidth: Int -> slideTransitionOffset(fullWidth, layoutDirection) } }
	return slideInHorizontally(initialOffsetX = initialOffsetX) + fadeIn()
}

@Composable
internal fun sendButtonExitTransition(layoutDirection: Int = View.LAYOUT_DIRECTION_LTR): ExitTransition {
	val targetOffsetX = remember(layoutDirection) { { fullWidth: Int -> slideTransitionOffset(fullWidth, layoutDirection) } }
	return slideOutHorizontally(targetOffsetX = targetOffsetX) + fadeOut()
}

/**
 * With LAYOUT_DIRECTION_RTL the button slides from and to the left; other values use the right. For
 * example, a width of 201 gives 100 or -100, because integer division truncates.
 */
private fun slideTransitionOffset(
	offset: Int,
	layoutDirection: Int,
): Int =
	when (layoutDirection) {
		View.LAYOUT_DIRECTION_RTL -> -offset / 2
		else -> offset / 2
	}
