/*
 * Listeners sit in a copy-on-write list, so adding one while events are delivered is allowed and
 * leaves that delivery unchanged.
 */
package zendesk.conversationkit.android.internal

import java.util.concurrent.CopyOnWriteArrayList
import zendesk.conversationkit.android.ConversationKitEvent

/**
 * Delivers events to every listener, in order.
 */
internal class ConversationKitEventDispatcher {
    private val listeners = CopyOnWriteArrayList<(ConversationKitEvent) -> Unit>()

    fun addListener(listener: (ConversationKitEvent) -> Unit) {
        listeners += listener
    }

    fun dispatchEvents(events: List<ConversationKitEvent>) {
        // Each event reaches all listeners before the next goes out; a listener that throws stops
        // the rest.
        events.forEach { event -> listeners.forEach { it(event) } }
    }
}
