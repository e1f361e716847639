/*
 * Drives transcript downloads through the action processor on Robolectric's shadowed download
 * service. Each download action queues a request with the service and returns no effect. The
 * outcome arrives later, when a completion broadcast for the request id reaches the processor on
 * the main looper, and it comes as an update action passed to the reporting callback. Tests set
 * the shadow request's status and write files before broadcasting, then turn the looper until the
 * update shows up. A separate test covers finding downloaded files by name in app or public
 * storage.
 */
package zendesk.conversationkit.android.internal

import android.app.DownloadManager
import android.content.Context
import android.content.Intent
import android.os.Environment
import android.os.Looper
import java.io.File
import java.time.Duration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testsupport.idleMainLooperUntil
import zendesk.conversationkit.android.internal.downloads.DefaultExternalFilesStorage
import zendesk.conversationkit.android.internal.downloads.DirectoryType
import zendesk.conversationkit.android.internal.downloads.Storage
import zendesk.conversationkit.android.internal.downloads.StorageDestination
import zendesk.conversationkit.android.internal.transcripts.TranscriptDownloadResult
import zendesk.conversationkit.android.internal.transcripts.TranscriptDownloadResult.Failure.Reason

@RunWith(RobolectricTestRunner::class)
class ConversationKitDownloadsTest {
    private val app = RuntimeEnvironment.getApplication()
    private val downloads = shadowOf(app.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager)
    /**
     * The processor works on this main-dispatcher scope, which is cancelled after each test so
     * that nothing outlives it.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
    private val reported = mutableListOf<Action>()
    /**
     * The last two arguments are the token provider and the reporting callback, and every reported
     * action lands in the list.
     */
    private val processor = ConversationKitActionProcessor(app, "https://support.test", scope, { "jwt" }) { reported += it }

    // The processor starts listening on the main looper, as it does long before a download ends.
    @Before
    fun start() = shadowOf(Looper.getMainLooper()).idle()

    @After
    fun stop() = scope.cancel()


    /** Downloads a transcript of [conversationId] and returns the request the system got. */
    private fun download(conversationId: String): Pair<Long, DownloadManager.Request> {
        // The effect is None because the result only comes back later, through the reporting
        // callback.
        val effect = runBlocking { processor.process(Action.DownloadTranscriptAction(conversationId, "Bearer t0k", "Brand")) }
        assertEquals(Effect.None, effect)
        // The newest request's id is taken as the count minus one. After the first download the
        // count is 1 and the id is 0.
        val id = downloads.requestCount - 1L
        return id to downloads.getRequest(id)
    }

    private fun complete(id: Long) = app.sendBroadcast(
        Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id)
    )

    private fun reportedResult(conversationId: String): TranscriptDownloadResult {
        // Waits for an update for this conversation. The cast makes any other kind of reported
        // action fail the test, and single fails on duplicates.
        idleMainLooperUntil { reported.any { (it as Action.UpdateTranscriptDownloadStatusAction).conversationId == conversationId } }
        return reported.map { it as Action.UpdateTranscriptDownloadStatusAction }.single { it.conversationId == conversationId }.result
    }

    @Test
    fun aTranscriptDownloadIsRequestedAndEachOutcomeIsReported() {
        val (savedId, saved) = download("saved")
        val request = shadowOf(saved)
        assertEquals(
            "https://support.test/api/services/end_user_connector/conversations/saved/transcript/download?message_count=500",
            request.uri.toString(),
        )
        assertTrue(request.requestHeaders.any { it.first == "Authorization" && it.second == "Bearer t0k" })
        // The title is the brand name followed by eight digits, a dash and four digits.
        assertTrue(Regex("Message-history_Brand_\\d{8}-\\d{4}\\.txt").matches(request.title))
        val file = File(request.destination.path!!)
        assertEquals(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), file.parentFile)
        // The shadow service writes no file, so the test creates it before reporting success.
        file.parentFile!!.mkdirs()
        file.writeText("transcript")
        request.status = DownloadManager.STATUS_SUCCESSFUL
        complete(savedId)
        assertEquals(TranscriptDownloadResult.Success(file), reportedResult("saved"))

        val (failedId, failed) = download("failed")
        shadowOf(failed).status = DownloadManager.STATUS_FAILED
        complete(failedId)
        assertEquals(TranscriptDownloadResult.Failure(Reason.DOWNLOAD_FAILED), reportedResult("failed"))

        // With the earlier file gone, a successful status with nothing on disk must be reported as
        // not found.
        file.delete()
        val (missingId, missing) = download("missing")
        shadowOf(missing).status = DownloadManager.STATUS_SUCCESSFUL
        complete(missingId)
        assertEquals(TranscriptDownloadResult.Failure(Reason.DOWNLOADED_FILE_NOT_FOUND), reportedResult("missing"))

        // A download that has not started within a minute is removed and reported as timed out.
        download("stalled")
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1))
        assertEquals(TranscriptDownloadResult.Failure(Reason.DOWNLOAD_TIMEOUT), reportedResult("stalled"))
    }

    @Test
    fun completionsStopAfterUnregisteringWhichIsSafeTwice() {
        val (id, request) = download("late")
        shadowOf(request).status = DownloadManager.STATUS_FAILED
        // Closing twice must not throw. After the first close the completion broadcast reaches
        // nothing, so no update is reported, even for a failed download.
        processor.close()
        processor.close()
        complete(id)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(emptyList<Action>(), reported)
    }

    @Test
    fun aDownloadedFileIsFoundByNameInAppOrPublicStorage() = runBlocking {
        val storage = DefaultExternalFilesStorage(app, Dispatchers.IO)
        val appDocuments = StorageDestination(Storage.APPLICATION_EXTERNAL_STORAGE, DirectoryType.DOCUMENTS)
        val publicDownloads = StorageDestination(Storage.PUBLIC_EXTERNAL_STORAGE, DirectoryType.DOWNLOADS)
        val appFile = File(app.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS), "a.txt").apply { writeText("a") }
        val publicFile = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "b.txt")
            .apply { parentFile!!.mkdirs(); writeText("b") }

        // Only the file name counts. The directory part of the given path is ignored, and the name
        // is looked up in the destination's directory.
        assertEquals(appFile, storage.findFile(appDocuments, "/elsewhere/a.txt"))
        assertEquals(publicFile, storage.findFile(publicDownloads, "b.txt"))
        // A file that exists only in another destination is not found, giving null.
        assertNull(storage.findFile(publicDownloads, "a.txt"))
    }
}
