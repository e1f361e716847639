// Stand-in for the support SDK's messaging colours (zendesk.android.messaging.model), as ARGB ints.
package zendesk.android.messaging.model

data class UserColors(
    val onMessage: Int,
    val message: Int,
    val action: Int,
    val onAction: Int,
    val primary: Int,
    val onPrimary: Int,
    val onBusinessMessage: Int,
    val businessMessage: Int,
    val background: Int,
    val onBackground: Int,
    val onSecondaryAction: Int,
    val error: Int,
    val onError: Int,
    val notify: Int,
    val onNotify: Int,
)
