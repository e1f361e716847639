/*
 * Connection states emitted through a call's statusChanges flow after creation.
 */
package zendesk.talk.android

enum class CallStatus {
    CALL_CONNECTED,
    CALL_DISCONNECTED,
    CALL_DISCONNECTED_CONNECTION_ERROR,
    CALL_FAILED,
    CALL_RECONNECTING,
    CALL_RECONNECTED,
}
