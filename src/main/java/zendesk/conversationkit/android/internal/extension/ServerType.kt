/*
 * Distinguishes two server kinds: agent and bot.
 */
package zendesk.conversationkit.android.internal.extension

enum class ServerType {
    AGENT,
    BOT
}
