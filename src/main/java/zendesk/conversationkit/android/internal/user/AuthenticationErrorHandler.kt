package zendesk.conversationkit.android.internal.user

/**
 * The server refused the user's token.
 */
internal class AuthenticationException(message: String) : Exception(message)

/**
 * Runs a server call; when the server refuses the token, gets a new one through [renewToken] and
 * runs the call once more.
 */
internal class AuthenticationErrorHandler(private val renewToken: suspend () -> Unit) {
    suspend fun <T> executeWithAuthErrorHandling(block: suspend () -> T): T =
        try {
            block()
        } catch (e: AuthenticationException) {
            renewToken()
            block()
        }
}
