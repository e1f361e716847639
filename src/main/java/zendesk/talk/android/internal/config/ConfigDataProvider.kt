/*
 * Supplies an SDK level and a version name as plain values.
 */
package zendesk.talk.android.internal.config

internal interface ConfigDataProvider {
    fun sdkInt(): Int
    fun versionName(): String
}
