/*
 * Checks that Image loads a PNG and an SVG from a MockWebServer and that an Avatar whose URL fails
 * falls back. The dispatcher serves a raw drawable's bytes for the PNG and an 8x8 SVG rect for the
 * logo, and answers 404 to every other path. Loading happens asynchronously, so the test polls
 * each node's centre pixel until it reaches the expected ARGB value, for up to 5 s each.
 */
package zendesk.ui.android.common.image

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.size
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.graphics.toPixelMap
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.captureToImage
import androidx.compose.ui.test.hasTestTag
import androidx.compose.ui.test.runComposeUiTest
import androidx.compose.ui.unit.dp
import okhttp3.Headers.Companion.headersOf
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import okio.Buffer
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import zendesk.ui.android.AndroidHost
import zendesk.ui.android.R
import zendesk.ui.android.conversation.avatar.Avatar

@OptIn(ExperimentalTestApi::class)
@RunWith(RobolectricTestRunner::class)
class ImageTest {
    /**
     * Started at construction so its URLs exist when setContent runs; it is closed after each
     * test.
     */
    private val server = MockWebServer().apply { start() }

    @After
    fun stop() = server.close()

    @Test
    fun anImageLoadsItsUrlAndFallsBackWhenItCannot() = runComposeUiTest {
        // The raw bytes of a bundled drawable are served as the PNG body; the test expects its
        // centre pixel to be 0xFF2E7D32.
        val png = RuntimeEnvironment.getApplication().resources.openRawResource(R.drawable.ic_zuia_foo).use { it.readBytes() }
        server.dispatcher = object : Dispatcher() {
            // Routes by path. Any path not listed, such as the avatar's, gets a 404, so that load
            // fails.
            override fun dispatch(request: RecordedRequest) = when (request.path) {
                "/photo.png" -> MockResponse().setHeaders(headersOf("Content-Type", "image/png")).setBody(Buffer().write(png))
                "/logo.svg" -> MockResponse().setHeaders(headersOf("Content-Type", "image/svg+xml"))
                    .setBody("""<svg xmlns="http://www.w3.org/2000/svg" width="8" height="8"><rect width="8" height="8" fill="#1565C0"/></svg>""")
                else -> MockResponse().setResponseCode(404)
            }
        }
        setContent {
            AndroidHost {
                Column {
                    Image(server.url("/photo.png").toString(), Modifier.size(20.dp).testTag("photo"), errorColor = Color.Red)
                    Image(server.url("/logo.svg").toString(), Modifier.size(20.dp).testTag("logo"), errorColor = Color.Red)
                    Avatar(server.url("/gone.png").toString(), Modifier.testTag("avatar"))
                }
            }
        }
        // Captures the node found by tag in the unmerged tree and returns its middle pixel as an
        // ARGB int.
        fun centre(tag: String) = onNode(hasTestTag(tag), useUnmergedTree = true).captureToImage().let { it.toPixelMap()[it.width / 2, it.height / 2].toArgb() }
        // Polls for up to 5 s, because the image appears only after the HTTP load completes.
        waitUntil(timeoutMillis = 5000) { centre("photo") == 0xFF2E7D32.toInt() }
        // The avatar's URL returns 404, so its centre must settle on the fallback colour
        // 0xFF9E9E9E.
        waitUntil(timeoutMillis = 5000) { centre("avatar") == 0xFF9E9E9E.toInt() }
        // The SVG is decoded and drawn, so the centre shows the rect's fill.
        waitUntil(timeoutMillis = 5000) { centre("logo") == 0xFF1565C0.toInt() }
    }
}
