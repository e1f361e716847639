package zendesk.ui.android.compose.utils

import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.safeDrawing
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * Keeps content clear of the system bars, cutouts and keyboard.
 */
@Composable
fun Modifier.adaptiveWindowInsetsPadding(): Modifier = windowInsetsPadding(WindowInsets.safeDrawing)
