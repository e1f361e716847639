package zendesk.talk.android

import java.util.Base64
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.robolectric.RuntimeEnvironment
import zendesk.core.AnonymousIdentity
import zendesk.core.Zendesk

/** A Zendesk account on a local server, with Talk created as the support module creates it. */
class TalkServer {
    val server = MockWebServer().apply { start() }

    val talk: Talk by lazy {
        Zendesk.INSTANCE.init(RuntimeEnvironment.getApplication(), server.url("/").toString(), "app-id", "client-id")
        Zendesk.INSTANCE.setIdentity(AnonymousIdentity())
        Talk.create(Zendesk.INSTANCE)
    }

    /** The next access token request gets a token that the voice service accepts. */
    fun enqueueToken() {
        val encoder = Base64.getUrlEncoder().withoutPadding()
        val token = listOf("""{"alg":"HS256","typ":"JWT"}""", """{"grants":{"voice":{}}}""")
            .joinToString(".") { encoder.encodeToString(it.toByteArray()) } + ".signature"
        server.enqueue(MockResponse().setBody("""{"token":"$token"}"""))
    }

    fun enqueue(code: Int, body: String = "{}") {
        server.enqueue(MockResponse().setResponseCode(code).setBody(body))
    }

    fun close() = server.close()
}
