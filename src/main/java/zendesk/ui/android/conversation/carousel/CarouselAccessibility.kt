package zendesk.ui.android.conversation.carousel

import androidx.compose.foundation.focusGroup
import androidx.compose.foundation.pager.PagerState

import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.semantics.clearAndSetSemantics

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Clears all semantics of this element and its descendants when it is not the current page,
 * so that accessibility services cannot discover it.
 */
internal fun Modifier.hideFromA11yIfNotCurrentPage(isCurrentPage: Boolean): Modifier =
    if (isCurrentPage) {
        this
    } else {
        // The empty block removes all semantics of the whole subtree, not just this node.
        this.clearAndSetSemantics { }
    }

/**
 * Attaches the given focus requester and marks the page as a focus group when it is the current page.
 */
internal fun Modifier.focusGroupForCurrentPage(
    isCurrentPage: Boolean,
    focusRequester: FocusRequester,
): Modifier =
    if (isCurrentPage) {
        this.focusRequester(focusRequester).focusGroup()
    } else {
        this
    }

internal fun navigateToCarouselPage(
    coroutineScope: CoroutineScope,
    pagerState: PagerState,
    targetPage: Int,
    focusRequester: FocusRequester,
) {
    // animateScrollToPage suspends until the scroll ends, so focus is requested only after the
    // animation finishes. The requester is attached only while a page is current.
    coroutineScope.launch {
        pagerState.animateScrollToPage(targetPage)
        focusRequester.requestFocus()
    }
}
