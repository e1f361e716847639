package zendesk.ui.android.compose.utils

import androidx.annotation.DimenRes
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext

/**
 * A dimension resource declared with the float format, such as an alpha.
 */
@Composable
fun floatResources(@DimenRes id: Int): Float = LocalContext.current.resources.getFloat(id)
