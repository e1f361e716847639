/*
 * Caller's recording consent answer, passed along with the call data.
 */
package zendesk.talk.android

enum class RecordingConsentAnswer { OPTED_IN, OPTED_OUT }
