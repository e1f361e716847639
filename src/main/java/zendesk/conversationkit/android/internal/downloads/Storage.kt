package zendesk.conversationkit.android.internal.downloads

internal enum class Storage {

    /**
     * Application-specific external storage, as opposed to the public files area below.
     */
    APPLICATION_EXTERNAL_STORAGE,

    /**
     * located in the public files area of the device
     */
    PUBLIC_EXTERNAL_STORAGE
}
