/*
 * Lists the three routes that a call's audio can be switched to.
 */
package zendesk.talk.android

enum class AudioOutput { SPEAKERS, HEADSET, BLUETOOTH }
