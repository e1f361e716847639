/*
 * Checks that the brands API from the module fetches a channel's brands from a mock server and
 * decodes them with the kotlinx JSON converter.
 */
package zendesk.guidekit.android.internal.rest

import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.Assert.assertEquals
import org.junit.Test
import retrofit2.Retrofit
import retrofit2.converter.kotlinx.serialization.asConverterFactory
import zendesk.guidekit.android.internal.di.module.BrandsModule
import zendesk.guidekit.android.internal.rest.model.BrandDto

class BrandsApiTest {
    @Test
    fun getBrandsFetchesTheChannelsBrands() = runBlocking {
        // use closes the server when the block ends, even if an assertion fails.
        MockWebServer().use { server ->
            server.enqueue(MockResponse().setBody("""{"brands":[{"id":7,"name":"Help"}]}"""))
            val retrofit = Retrofit.Builder()
                .baseUrl(server.url("/base/"))
                .addConverterFactory(Json.asConverterFactory("application/json".toMediaType()))
                .build()
            val brands = BrandsModule().providesBrandsApi(retrofit).getBrands("42")
            assertEquals(listOf(BrandDto(7, "Help")), brands.brands)
            // The path has no /base/ segment, so the endpoint's path resolves from the server
            // root. The channel id goes in as a query parameter.
            assertEquals("/embeddable/brands.json?channel_id=42", server.takeRequest().path)
        }
    }
}
