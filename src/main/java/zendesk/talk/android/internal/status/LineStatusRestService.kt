package zendesk.talk.android.internal.status

import com.google.gson.annotations.SerializedName
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path

internal interface LineStatusRestService {
    /**
     * Whether an agent can take a call on the digital line, and how the line asks for consent to
     * record it. An unknown line answers 404.
     */
    @GET("/api/v2/channels/talk_embeddables/sdk/digital_lines/{nickname}/status")
    suspend fun lineStatus(@Path("nickname") digitalLine: String): Response<LineStatusResponse>
}

/**
 * recordingConsent is "opt_in", "opt_out", or absent when the line doesn't record.
 */
internal data class LineStatusResponse(
    @SerializedName("agent_available") val agentAvailable: Boolean,
    @SerializedName("recording_consent") val recordingConsent: String?
)
