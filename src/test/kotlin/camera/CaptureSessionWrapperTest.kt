/*
 * Checks that CaptureSessionWrapper's q and y forward burst and single repeating requests to the
 * executor-taking camera2 session calls. A recording subclass of CameraCaptureSession stores every
 * argument it receives and answers each method with its own fixed sequence id. The test can then
 * match both the returned ids and the exact objects passed.
 */
package camera

import android.hardware.camera2.CameraCaptureSession
import android.hardware.camera2.CameraDevice
import android.hardware.camera2.CaptureRequest
import android.hardware.camera2.params.OutputConfiguration
import android.os.Handler
import android.os.Looper
import android.view.Surface
import io.sentry.s1_2
import java.util.concurrent.Executor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.util.ReflectionHelpers

@RunWith(RobolectricTestRunner::class)
class CaptureSessionWrapperTest {
    /** A camera2 session that records the executor-form calls and answers with sequence ids. */
    private class RecordingSession : CameraCaptureSession() {
        /**
         * Arguments are appended flat, in call order, so the two calls in the test leave six
         * entries.
         */
        val calls = mutableListOf<Any>()
        override fun captureBurstRequests(requests: List<CaptureRequest>, executor: Executor, listener: CaptureCallback): Int {
            calls.addAll(listOf(requests, executor, listener))
            // 7 and 8 differ, so each wrapper method's return shows which session method answered.
            return 7
        }
        override fun setSingleRepeatingRequest(request: CaptureRequest, executor: Executor, listener: CaptureCallback): Int {
            calls.addAll(listOf(request, executor, listener))
            return 8
        }
        /**
         * The remaining overrides only satisfy the abstract class; getDevice throws, so a wrapper
         * call that reached for the device would fail the test.
         */
        override fun getDevice(): CameraDevice = throw UnsupportedOperationException()
        override fun prepare(surface: Surface) = Unit
        override fun prepare(maxCount: Int, surface: Surface) = Unit
        override fun tearDown(surface: Surface) = Unit
        override fun finalizeOutputConfigurations(outputConfigs: MutableList<OutputConfiguration>) = Unit
        override fun capture(request: CaptureRequest, listener: CaptureCallback?, handler: Handler?) = 0
        override fun captureBurst(requests: MutableList<CaptureRequest>, listener: CaptureCallback?, handler: Handler?) = 0
        override fun setRepeatingRequest(request: CaptureRequest, listener: CaptureCallback?, handler: Handler?) = 0
        override fun setRepeatingBurst(requests: MutableList<CaptureRequest>, listener: CaptureCallback?, handler: Handler?) = 0
        override fun stopRepeating() = Unit
        override fun abortCaptures() = Unit
        override fun isReprocessable() = false
        override fun getInputSurface(): Surface? = null
        override fun close() = Unit
    }

    @Test
    fun burstAndRepeatingRequestsReachTheCamera2SessionWithTheirExecutor() {
        val session = RecordingSession()
        // The wrapper also takes a CameraSessionHandler on the main looper, though both calls
        // under test carry their own executor.
        val wrapper = CaptureSessionWrapper(session, s1_2.CameraSessionHandler(Handler(Looper.getMainLooper())))
        val executor = Executor { it.run() }
        val callback = object : CameraCaptureSession.CaptureCallback() {}
        val requests = arrayListOf<CaptureRequest>()

        assertEquals(7, wrapper.q(requests, executor, callback))
        // CaptureRequest has no public constructor, so the test builds one through reflection.
        val request = ReflectionHelpers.callConstructor(CaptureRequest::class.java)
        assertEquals(8, wrapper.y(request, executor, callback))
        val expected = listOf<Any>(requests, executor, callback, request, executor, callback)
        assertEquals(expected.size, session.calls.size)
        // assertSame compares by identity, position by position, so the wrapper must hand over the
        // same objects, not copies.
        expected.zip(session.calls).forEach { (sent, received) -> assertSame(sent, received) }
    }
}
