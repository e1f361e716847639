package zendesk.conversationkit.android.internal.downloads

/**
 * Converted with toAndroidDirectory() before use as a storage directory.
 */
public enum class DirectoryType {
    /**
     * A type for document storage.
     */
    DOCUMENTS,

    /**
     * A type for download storage.
     */
    DOWNLOADS,
}
