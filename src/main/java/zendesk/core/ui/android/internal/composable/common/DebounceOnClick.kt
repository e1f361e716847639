package zendesk.core.ui.android.internal.composable.common

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

private const val DEBOUNCE_MILLIS = 500L

/**
 * The click, ignoring the taps that follow an accepted one within half a second.
 */
@Composable
fun (() -> Unit).debounceOnClick(): () -> Unit {
    val lastClick = remember { longArrayOf(0L) }
    val onClick = this
    return {
        val now = System.currentTimeMillis()
        if (now - lastClick[0] >= DEBOUNCE_MILLIS) {
            lastClick[0] = now
            onClick()
        }
    }
}
