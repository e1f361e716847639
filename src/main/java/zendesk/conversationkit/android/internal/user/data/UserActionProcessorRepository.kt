/*
 * Fetches a conversation as JSON on the IO dispatcher and stores the raw body under a
 * per-conversation key, so later reads decode the stored copy with no network call. A 401 becomes
 * AuthenticationException, which a handler can answer by setting jwt and retrying; other failures
 * become IOException.
 */
package zendesk.conversationkit.android.internal.user.data

import android.content.SharedPreferences
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.Json
import okhttp3.OkHttpClient
import okhttp3.Request
import zendesk.conversationkit.android.internal.user.AuthenticationException
import zendesk.conversationkit.android.model.Conversation

/**
 * Conversations from the server at [baseUrl], kept in [store] once fetched.
 */
internal class UserActionProcessorRepository(
    private val baseUrl: String,
    private val client: OkHttpClient,
    private val store: SharedPreferences,
) {
    /** The user's token, sent with every server call. */
    @Volatile
    var jwt: String? = null

    /**
     * Unknown keys are ignored, so fields the model lacks don't break decoding, of server bodies
     * or stored copies.
     */
    private val json = Json { ignoreUnknownKeys = true }

    /** The stored conversation, or the server's when none is stored yet. */
    suspend fun getPersistedConversation(conversationId: String): Conversation =
        store.getString(key(conversationId), null)?.let { json.decodeFromString<Conversation>(it) }
            ?: refreshConversation(conversationId)

    suspend fun refreshConversation(conversationId: String): Conversation = withContext(Dispatchers.IO) {
        val request = Request.Builder()
            .url("$baseUrl/conversations/$conversationId")
            .apply { jwt?.let { header("Authorization", "Bearer $it") } }
            .build()
        // The 401 check comes first so a refused token is told apart from other failures; use
        // closes the response on every path.
        val body = client.newCall(request).execute().use { response ->
            if (response.code == 401) throw AuthenticationException("Token refused for conversation $conversationId")
            if (!response.isSuccessful) throw IOException("Conversation request failed with ${response.code}")
            response.body.string()
        }
        // Decoded before storing, so a body that fails to parse throws and is never persisted.
        val conversation = json.decodeFromString<Conversation>(body)
        store.edit().putString(key(conversationId), body).apply()
        conversation
    }

    /**
     * For example, id abc is stored under conversation_abc.
     */
    private fun key(conversationId: String) = "conversation_$conversationId"
}
