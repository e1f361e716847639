// Stand-in for the support SDK's events (zendesk.android.events): the one event that the app
// follows.
package zendesk.android.events

sealed class ZendeskEvent {
    data class ConversationAdded(val conversationId: String) : ZendeskEvent()
}

fun interface ZendeskEventListener {
    fun onEvent(zendeskEvent: ZendeskEvent)
}
