/*
 * Recording consent mode a line uses, reported by a successful line check.
 */
package zendesk.talk.android

enum class RecordingConsent {
    OPT_IN,
    OPT_OUT,
}
