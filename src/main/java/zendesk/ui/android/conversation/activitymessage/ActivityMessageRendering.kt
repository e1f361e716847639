/*
 * Wraps an ActivityMessageState for the renderer; it defaults to an empty state.
 */
package zendesk.ui.android.conversation.activitymessage

public class ActivityMessageRendering(
    public val state: ActivityMessageState = ActivityMessageState(),
)
