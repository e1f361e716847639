package zendesk.talk.android.internal.utils

import android.os.Build

/**
 * SDK level checks, behind an interface so that callers can be given another level.
 */
internal interface BuildVersionProvider {
    fun isAtLeastS(): Boolean
}

internal class BuildVersionProviderImpl : BuildVersionProvider {
    override fun isAtLeastS() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
}
