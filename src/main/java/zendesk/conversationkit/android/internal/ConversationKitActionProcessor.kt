/*
 * Wires two use cases over Android services. Transcript downloads go through the system
 * DownloadManager and come back through a broadcast receiver registered at construction, while
 * conversation refreshes go over OkHttp and are cached in private shared preferences. Construction
 * therefore has side effects, and close must be called to unregister the receiver. Both process
 * overloads suspend and return the use case's Effect directly.
 */
package zendesk.conversationkit.android.internal

import android.app.DownloadManager
import android.content.Context
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import okhttp3.OkHttpClient
import zendesk.conversationkit.android.internal.downloads.DefaultDownloadManagerProxy
import zendesk.conversationkit.android.internal.downloads.DefaultDownloadsReceiver
import zendesk.conversationkit.android.internal.downloads.DefaultDownloadsServer
import zendesk.conversationkit.android.internal.downloads.DefaultExternalFilesStorage
import zendesk.conversationkit.android.internal.downloads.DownloadManagerRequestFactory
import zendesk.conversationkit.android.internal.transcripts.TranscriptDownloadResultMapper
import zendesk.conversationkit.android.internal.transcripts.TranscriptDownloader
import zendesk.conversationkit.android.internal.transcripts.TranscriptFilenameProvider
import zendesk.conversationkit.android.internal.transcripts.TranscriptRequestFactory
import zendesk.conversationkit.android.internal.transcripts.TranscriptTimestampFormatter
import zendesk.conversationkit.android.internal.usecases.DownloadTranscriptUseCase
import zendesk.conversationkit.android.internal.usecases.RefreshConversationUseCase
import zendesk.conversationkit.android.internal.user.AuthenticationErrorHandler
import zendesk.conversationkit.android.internal.user.data.UserActionProcessorRepository

/**
 * Builds the conversation kit's use cases against the integration at [baseUrl], listens for the
 * system's download completions, and hands each action to its use case. What comes back later,
 * such as a finished transcript download, goes to [dispatch]; conversation events go to the
 * listeners of [events]. When the server refuses the user's token, [getJwt] gives a new one.
 */
internal class ConversationKitActionProcessor(
    context: Context,
    baseUrl: String,
    scope: CoroutineScope,
    getJwt: suspend () -> String,
    dispatch: suspend (Action) -> Unit,
) {
    /**
     * Every service below gets the application context, so close must unregister with this same
     * context, not the one passed in.
     */
    private val appContext = context.applicationContext
    /**
     * Registered as soon as this property initializes; it is declared above transcriptDownloader
     * because Kotlin runs property initializers in order and the downloader's server needs it.
     */
    private val downloadsReceiver = DefaultDownloadsReceiver(scope).also { it.register(appContext) }
    /**
     * The server gets the DownloadManager proxy with its blocking work on Dispatchers.IO, the
     * receiver, the scope and the external files storage; the mapper shapes each finished download
     * into an UpdateTranscriptDownloadStatusAction.
     */
    private val transcriptDownloader = TranscriptDownloader(
        TranscriptRequestFactory(baseUrl, TranscriptFilenameProvider(TranscriptTimestampFormatter())),
        DefaultDownloadsServer(
            DefaultDownloadManagerProxy(
                appContext.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager,
                DownloadManagerRequestFactory(appContext),
                Dispatchers.IO,
            ),
            downloadsReceiver,
            scope,
            DefaultExternalFilesStorage(appContext, Dispatchers.IO),
        ),
        TranscriptDownloadResultMapper,
    )
    private val downloadTranscriptUseCase = DownloadTranscriptUseCase(transcriptDownloader)
    /**
     * Public so callers can add listeners; the refresh use case gets this same dispatcher to send
     * its events.
     */
    val events = ConversationKitEventDispatcher()
    /**
     * A new OkHttpClient per processor; fetched conversations are stored in the private
     * zendesk.conversationkit preferences file.
     */
    private val repository = UserActionProcessorRepository(
        baseUrl,
        OkHttpClient(),
        appContext.getSharedPreferences("zendesk.conversationkit", Context.MODE_PRIVATE),
    )
    /**
     * On a refused token the handler calls getJwt and stores the result on the repository, which
     * reads jwt afresh when the retried call builds its request.
     */
    private val refreshConversationUseCase =
        RefreshConversationUseCase(repository, AuthenticationErrorHandler { repository.jwt = getJwt() }, events)

    init {
        // Sits after all property initializers, so transcriptDownloader exists; the collector
        // lives as long as the scope, forwarding each mapped download result through dispatch.
        scope.launch { transcriptDownloader.transcriptDownloads.collect { dispatch(it) } }
    }

    suspend fun process(action: Action.DownloadTranscriptAction): Effect = downloadTranscriptUseCase.execute(action)

    suspend fun process(action: Action.RefreshConversation): Effect = refreshConversationUseCase.execute(action)

    /**
     * Only unregisters the receiver; the collector launched in init keeps running until the scope
     * is cancelled.
     */
    fun close() = downloadsReceiver.unregister(appContext)
}
