package zendesk.conversationkit.android.internal.downloads

/**
 * Two destinations are equal only when both storage and directoryType match.
 */
internal data class StorageDestination(
    val storage: Storage,
    /**
     * `Storage` location and `DirectoryType` together specify a destination directory for downloaded files.
     */
    val directoryType: DirectoryType
)
