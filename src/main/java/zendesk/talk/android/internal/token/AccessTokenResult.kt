package zendesk.talk.android.internal.token

/**
 * A sealed class domain result for getting the Zendesk Talk access token.
 */
public sealed class AccessTokenResult {
    /**
     * Used when successfully getting the access token from a provided digital line.
     */
    public data class Success(
        val token: String
    ) : AccessTokenResult()

    /**
     * Used when attempting to get the access token fails.
     */
    public sealed class Failure : AccessTokenResult() {
        /**
         * Used when the provided digital line is not found.
         */
        public object DigitalLineNotFound : Failure()

        /**
         * Used when the request fails due to a reason other than the digital line not being found.
         */
        public object Unknown : Failure()
    }
}
