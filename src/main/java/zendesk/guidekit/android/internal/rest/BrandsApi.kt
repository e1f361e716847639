/*
 * Declares the suspending HTTP call that fetches the brands for one channel.
 */
package zendesk.guidekit.android.internal.rest

import retrofit2.http.GET
import retrofit2.http.Query
import zendesk.guidekit.android.internal.rest.model.BrandsDto

internal interface BrandsApi {
    /**
     * The leading slash makes this path replace any path in Retrofit's base URL.
     */
    @GET("/embeddable/brands.json")
    suspend fun getBrands(
        @Query("channel_id") channelId: String,
    ): BrandsDto
}
