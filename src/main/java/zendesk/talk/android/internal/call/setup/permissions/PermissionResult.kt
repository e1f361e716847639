/*
 * Outcome of a microphone permission request, as produced by PermissionHelper.
 */
package zendesk.talk.android.internal.call.setup.permissions

internal enum class PermissionResult {

    GRANTED,
    DENIED,
    DENIED_NEVER_ASK_AGAIN
}
