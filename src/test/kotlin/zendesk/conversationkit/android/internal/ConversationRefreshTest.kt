/*
 * Checks conversation refreshes through the action processor against a local mock server. Each
 * queued response carries the conversation as JSON built from the message values. Each refresh
 * runs the refresh action and returns a migration effect with the result. It also fires events to
 * the listener that is registered when the test object is built. The token provider counts its
 * calls, so request headers show which token each request used.
 */
package zendesk.conversationkit.android.internal

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import zendesk.conversationkit.android.ConversationKitEvent
import zendesk.conversationkit.android.ConversationKitResult
import zendesk.conversationkit.android.model.AuthorType
import zendesk.conversationkit.android.model.Conversation
import zendesk.conversationkit.android.model.Message
import zendesk.conversationkit.android.model.Participant

@RunWith(RobolectricTestRunner::class)
class ConversationRefreshTest {
    private val server = MockWebServer().apply { start() }
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
    /**
     * The counter is bumped before use, so the first token is jwt-1.
     */
    private var tokens = 0
    private val processor = ConversationKitActionProcessor(
        RuntimeEnvironment.getApplication(), server.url("/api").toString().trimEnd('/'), scope, { "jwt-${++tokens}" }, {},
    )
    private val events = mutableListOf<ConversationKitEvent>().also { events -> processor.events.addListener { events += it } }

    @After
    fun stop() {
        scope.cancel()
        server.close()
    }

    private val me = Participant("p1", "u1")
    private val question = Message("m1", "u1", AuthorType.USER, "help")
    private val botReply = Message("m2", "bot", AuthorType.BOT, "one moment")
    private val agentReply = Message("m3", "a1", AuthorType.AGENT, "hello")

    private fun reply(vararg messages: Message) = MockResponse().setBody(
        """{"id":"c1","myself":{"id":"p1","userId":"u1"},"messages":[""" +
            messages.joinToString(",") { """{"id":"${it.id}","authorId":"${it.authorId}","authorType":"${it.authorType}","text":"${it.text}"}""" } +
            "]}"
    )

    private fun refresh() = runBlocking { processor.process(Action.RefreshConversation("c1")) }

    @Test
    fun aRefreshAnnouncesTheUpdateAndABotToAgentHandover() {
        server.enqueue(reply(question, botReply))
        // The first refresh is expected to use the first two responses, going from the bot's reply
        // to one that adds the agent's, which announces the handover. The second refresh uses the
        // third response.
        server.enqueue(reply(question, botReply, agentReply))
        server.enqueue(reply(question, botReply, agentReply))

        val handedOver = Conversation("c1", me, listOf(question, botReply, agentReply))
        assertEquals(Effect.MigrationEffect(ConversationKitResult.Success(handedOver)), refresh())
        assertEquals(
            listOf(ConversationKitEvent.UserServedByAgent(agentReply, "c1"), ConversationKitEvent.ConversationUpdated(handedOver)),
            events,
        )
        assertEquals("/api/conversations/c1", server.takeRequest().path)

        // Served by the agent already: only the update.
        events.clear()
        refresh()
        assertEquals(listOf(ConversationKitEvent.ConversationUpdated(handedOver)), events)
    }

    @Test
    fun aRefusedTokenIsRenewedAndOtherFailuresAreWrapped() {
        server.enqueue(MockResponse().setResponseCode(401))
        server.enqueue(reply(question))
        // All three responses must be used by the first refresh. If one stayed queued, the refresh
        // meant for the 500 would get it and succeed.
        server.enqueue(reply(question))
        assertTrue((refresh() as Effect.MigrationEffect).result is ConversationKitResult.Success)
        // The first attempt has no header. After the 401, the retry carries the first token from
        // the provider.
        assertEquals(null, server.takeRequest().getHeader("Authorization"))
        assertEquals("Bearer jwt-1", server.takeRequest().getHeader("Authorization"))

        // A server error comes back wrapped as a failure result inside the migration effect, not
        // thrown.
        server.enqueue(MockResponse().setResponseCode(500))
        val failure = (refresh() as Effect.MigrationEffect).result
        assertTrue(failure is ConversationKitResult.Failure)
    }
}
