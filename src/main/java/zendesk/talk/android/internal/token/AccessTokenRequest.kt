package zendesk.talk.android.internal.token

import com.google.gson.annotations.SerializedName

/**
 * A request the sdk sends to the Zendesk Talk API to get an access token for a digital line.
 */
internal data class AccessTokenRequest(
    @SerializedName("nickname") val digitalLine: String
)
