/*
 * Supplies the device API level and a fixed SDK version string to configuration consumers.
 */
package zendesk.talk.android.internal.config

import android.os.Build
import javax.inject.Inject

internal class BuildConfigDataProvider @Inject constructor() : ConfigDataProvider {

    override fun sdkInt() =
        Build.VERSION.SDK_INT

    override fun versionName() =
        "1.4.0"
}
