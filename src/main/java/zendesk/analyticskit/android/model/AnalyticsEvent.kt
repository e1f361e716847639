/*
 * Serializable record of one analytics event: identifier, version, channel, timestamp and language
 * strings plus its user action.
 */
package zendesk.analyticskit.android.model

import kotlinx.serialization.Serializable

@Serializable
data class AnalyticsEvent(
    val buid: String,
    val suid: String,
    val uuid: String,
    val version: String,
    val channel: String,
    val timestamp: String,
    val language: String,
    val userAction: UserAction
)
