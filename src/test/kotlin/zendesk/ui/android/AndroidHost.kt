/*
 * Lets components that read LocalContext or LocalConfiguration compose in tests without an
 * activity, by providing Robolectric's application and a configuration that defaults to the
 * application's own.
 */
package zendesk.ui.android

import android.content.res.Configuration
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import org.robolectric.RuntimeEnvironment

/** What an Android host gives composed content: the app's Context and a Configuration. */
@Composable
fun AndroidHost(
    configuration: Configuration = RuntimeEnvironment.getApplication().resources.configuration,
    content: @Composable () -> Unit,
) {
    // A test can pass another Configuration to change what the content sees, while the Context
    // always stays the application.
    CompositionLocalProvider(
        LocalContext provides RuntimeEnvironment.getApplication(),
        LocalConfiguration provides configuration,
        content = content,
    )
}
