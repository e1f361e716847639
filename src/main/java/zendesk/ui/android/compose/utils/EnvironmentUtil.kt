package zendesk.ui.android.compose.utils

import android.os.Build

internal object EnvironmentUtil {
    /**
     * True under Robolectric, whose device reports "robolectric" as its build fingerprint.
     */
    fun isUnderTest(): Boolean = Build.FINGERPRINT == "robolectric"
}
