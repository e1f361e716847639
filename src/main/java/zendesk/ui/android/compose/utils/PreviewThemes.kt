package zendesk.ui.android.compose.utils

import androidx.compose.ui.tooling.preview.Preview

/**
 * Previews a composable in the light and the dark theme.
 */
@Preview(name = "Light")
@Preview(name = "Dark", uiMode = 0x20)
annotation class PreviewThemes
