/*
 * Retrofit call that exchanges a digital line nickname for a Talk access token, returning the raw
 * Response so callers can inspect status codes.
 */
package zendesk.talk.android.internal.token

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

internal interface AccessTokenRestService {
    @POST("/api/v2/channels/talk_embeddables/sdk/access_token")
    suspend fun token(@Body request: AccessTokenRequest):
        Response<AccessTokenResponse>
}
