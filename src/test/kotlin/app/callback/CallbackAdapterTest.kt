/*
 * Checks that a CallbackAdapter, built from one target object and an integer, turns each callback
 * it receives into the matching effect on that target. Every test builds real targets, calls one
 * adapter method and then reads the target's own state, so a wrong dispatch shows up as unchanged
 * state rather than as an exception. The tests cover task completion, location results, screen and
 * activity results, token renewal, download progress, constant and instance creation, transport
 * scheduling, frame analysis and bottom-sheet view handling.
 */
package app.callback

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.camera.core.ImageProxy
import com.google.android.datatransport.runtime.TransportContext
import com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore
import com.google.android.gms.tasks.Tasks
import com.google.android.material.bottomsheet.m
import com.google.firebase.messaging.B_2
import com.google.firebase.messaging.D_2
import com.google.firebase.messaging.s_2
import com.ixrevan.sns.internal.core.presentation.camera.CameraX
import com.ixrevan.sns.internal.features.data.network.prooface.Liveness3dFaceRepository.LivenessRepositoryResult
import com.ixrevan.sns.internal.features.presentation.prooface.session.o_2
import com.jalderix.nitro.core.Promise
import com.jalderix.nitro.galtedex.Func_std__shared_ptr_Promise_std__shared_ptr_Promise_std__string____
import progress.ProgressListener
import expo.modules.image.okhttp.GlideUrlWrapper
import expo.modules.kotlin.allocators.UnsafeAllocator
import expo.modules.kotlin.objects.ConstantComponent
import expo.modules.location.LocationModule
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import result.PendingResult
import types.ConstructedType
import com.ixrevan.sns.core.presentation.base.b_2 as BaseScreen
import com.ixrevan.sns.internal.core.presentation.android.c_2 as PermissionRequest
import com.ixrevan.sns.internal.core.presentation.common.c_2 as DocumentPicker
import com.ixrevan.sns.internal.features.presentation.preview.selfie.a_2 as SelfiePreview
import com.ixrevan.sns.internal.features.presentation.status.c_2 as StatusScreen

@RunWith(RobolectricTestRunner::class)
class CallbackAdapterTest {
    @Test
    fun aCompletedTaskEndsWhatItsKindHolds() {
        // The intent is registered in B_2.wakefulIntents before the call, so its absence
        // afterwards can only come from the adapter releasing it.
        val wakeful = Intent("com.google.firebase.MESSAGING_EVENT").also { B_2.wakefulIntents += it }
        val bind = D_2()
        // An hour-long delay keeps the no-op future pending for the whole test, so isCancelled can
        // only become true through the adapter.
        val timeout = Executors.newSingleThreadScheduledExecutor().schedule({}, 1, TimeUnit.HOURS)
        // Tasks.forResult gives a task that is already complete, so onComplete runs at once with a
        // finished task.
        val task = Tasks.forResult("done")

        CallbackAdapter(wakeful, 3).onComplete(task)
        CallbackAdapter(bind, 4).onComplete(task)
        CallbackAdapter(timeout, 0).onComplete(task)

        assertFalse(wakeful in B_2.wakefulIntents)
        assertTrue(bind.b.task.isComplete)
        assertTrue(timeout.isCancelled)
    }

    @Test
    fun locationResultsSettleTheirPendingResult() {
        val fromHelpers = PendingResult()
        val fromModule = PendingResult()
        val failed = LocationModule().apply { pending = PendingResult() }
        val error = IllegalStateException("no fix")

        CallbackAdapter(fromHelpers, 27).onSuccess("52.5,13.4")
        CallbackAdapter(fromModule, 0).onSuccess("48.1,11.6")
        CallbackAdapter(failed, 0).onFailure(error)

        assertEquals("52.5,13.4" to "48.1,11.6", fromHelpers.value to fromModule.value)
        // assertSame checks that the very exception instance reaches the module's pending result.
        assertSame(error, failed.pending.error)
    }

    @Test
    fun resultsReachTheScreenOfTheirKind() {
        val base = BaseScreen()
        val selfie = SelfiePreview()
        val status = StatusScreen()
        // One Bundle goes to three screen types, and each must store it under the key passed with
        // it.
        val result = Bundle().apply { putString("decision", "approved") }
        CallbackAdapter(base, 7).a(result, "base")
        CallbackAdapter(selfie, 18).a(result, "selfie")
        CallbackAdapter(status, 99).a(result, "status")
        assertEquals(listOf(result, result, result), listOf(base.results["base"], selfie.results["selfie"], status.results["status"]))

        val permissions = PermissionRequest()
        val picker = DocumentPicker()
        val document = Uri.parse("content://documents/passport.jpg")
        CallbackAdapter(permissions, 8).onActivityResult(mapOf("android.permission.CAMERA" to true))
        CallbackAdapter(picker, 0).onActivityResult(document)
        assertEquals(mapOf("android.permission.CAMERA" to true), permissions.permissions)
        assertEquals(document, picker.picked)

        val session = o_2()
        val liveness = LivenessRepositoryResult(true)
        CallbackAdapter(session, 0).a(liveness)
        assertSame(liveness, session.result)
    }

    @Test
    fun anInvalidChatTokenIsRenewedByTheJavaScriptHandler() {
        // The function answers a Promise that resolves to another Promise of the token, and both
        // are already resolved.
        val getToken = Func_std__shared_ptr_Promise_std__shared_ptr_Promise_std__string____ {
            Promise.resolved(Promise.resolved("renewed-token"))
        }
        var renewed: String? = null

        // Because both promises are resolved already, the callback can run before onInvalidAuth
        // returns, which the assertion just after it needs.
        CallbackAdapter(getToken, 0).onInvalidAuth(IllegalStateException("expired")) { token: String -> renewed = token }

        assertEquals("renewed-token", renewed)
    }

    @Test
    fun progressConstantsAllocationAndConstructionAreHandedOn() {
        val wrapper = GlideUrlWrapper("https://example.com/a.png")
        var reported: Triple<Long, Long, Boolean>? = null
        wrapper.progressListener = ProgressListener { read, length, done -> reported = Triple(read, length, done) }
        CallbackAdapter(wrapper, 0).onProgress(512, 1024, false)
        assertEquals(Triple(512L, 1024L, false), reported)

        assertEquals("v1", CallbackAdapter(ConstantComponent("v1"), 0).invoke())
        // Counter's initializer sets count to 1, so reading 0 shows that newInstance allocated the
        // object without running its constructor.
        val allocated = CallbackAdapter(Counter::class.java, 0).newInstance() as Counter
        assertEquals(0, allocated.count)
        val allocator = UnsafeAllocator { Counter() }
        // Both construct calls read 1, so the allocator's lambda and the reflected constructor
        // each run Counter's initializer.
        assertEquals(1, (CallbackAdapter(allocator, 22).construct() as Counter).count)
        assertEquals(1, (CallbackAdapter(Counter::class.java.getDeclaredConstructor(), 23).construct() as Counter).count)
        // Constructing a Map type yields an empty LinkedHashMap.
        assertEquals(LinkedHashMap<Any, Any>(), CallbackAdapter(ConstructedType(Map::class.java), 0).construct())
    }

    @Test
    fun theWorkInitializerSchedulesEachActiveContext() {
        val store = SQLiteEventStore()
        val contexts = listOf(TransportContext("cct"), TransportContext("firelog"))
        contexts.forEach(store::persist)
        val scheduled = mutableListOf<TransportContext>()

        // The scheduler lambda records a context only when attempt is 1, so equality with
        // contexts, in order, means each persisted context was scheduled once on attempt 1.
        CallbackAdapter(s_2(store) { context, attempt, _ -> if (attempt == 1) scheduled += context }, 0).execute()

        assertEquals(contexts, scheduled)
    }

    @Test
    fun framesAreAnalysedAndTheBottomSheetHandlesItsView() {
        val camera = CameraX()
        var closed = false
        // The ImageProxy lambda sets closed when the frame is closed; the check wants one analysed
        // frame and a closed proxy.
        CallbackAdapter(camera, 0).analyze(ImageProxy { closed = true })
        assertEquals(1 to true, camera.analyzedFrames to closed)

        val view = View(RuntimeEnvironment.getApplication())
        val cancelable = m(true)
        // m(true) makes handle return true and dismiss the sheet, while m(false) makes it return
        // false.
        assertTrue(CallbackAdapter(cancelable, 0).handle(view))
        assertTrue(cancelable.dismissed)
        assertFalse(CallbackAdapter(m(false), 0).handle(view))
    }

    class Counter {
        var count = 1
    }
}
