package zendesk.talk.android.internal.token

import com.google.gson.annotations.SerializedName

/**
 * The response the Zendesk Talk sends back to the sdk.
 */
internal data class AccessTokenResponse(
    @SerializedName("token") val token: String
)
