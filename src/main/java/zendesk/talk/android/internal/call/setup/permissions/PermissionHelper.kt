/*
 * Checks, requests and interprets the microphone permission for call setup. A caller asks
 * arePermissionGranted, calls requestPermission with an activity when it is missing, then passes
 * the activity's permission callback into onPermissionsResult, which maps request code 130 to a
 * PermissionResult.
 */
package zendesk.talk.android.internal.call.setup.permissions

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import androidx.core.app.ActivityCompat
import zendesk.talk.android.internal.utils.isPermissionGranted
import javax.inject.Inject

internal class PermissionHelper @Inject constructor(private val context: Context) {

    fun arePermissionGranted() =
        context.isPermissionGranted(REQUIRED_PERMISSION)

    fun onPermissionsResult(
        activity: Activity,
        requestCode: Int,
        grantResults: IntArray
    ): PermissionResult? = when {
        // Other request codes, or an empty results array from an interrupted request, give null so
        // the caller can ignore them.
        requestCode != RECORD_AUDIO_PERMISSIONS_REQUEST || grantResults.isEmpty() -> null
        // Rationale is checked before the grant result, so a denial the system may still re-ask
        // maps to DENIED rather than DENIED_NEVER_ASK_AGAIN.
        shouldShowRationale(activity) -> PermissionResult.DENIED
        grantResults.first() == PackageManager.PERMISSION_GRANTED -> PermissionResult.GRANTED
        else -> PermissionResult.DENIED_NEVER_ASK_AGAIN
    }

    fun requestPermission(activity: Activity) {
        // Asks the system for the permission, answered through onPermissionsResult
        ActivityCompat.requestPermissions(
            activity,
            arrayOf(REQUIRED_PERMISSION),
            RECORD_AUDIO_PERMISSIONS_REQUEST
        )
    }

    private fun shouldShowRationale(activity: Activity) =
        ActivityCompat.shouldShowRequestPermissionRationale(activity, REQUIRED_PERMISSION)

    private companion object {
        const val REQUIRED_PERMISSION = Manifest.permission.RECORD_AUDIO

        const val RECORD_AUDIO_PERMISSIONS_REQUEST = 130
    }
}
