package testsupport

import android.os.Looper
import org.robolectric.Shadows.shadowOf

/** Runs the main looper, when called on it, until [condition] holds, as the app's main thread would. */
fun idleMainLooperUntil(timeoutMs: Long = 5000, what: String = "the condition", condition: () -> Boolean) {
    val deadline = System.currentTimeMillis() + timeoutMs
    while (!condition()) {
        check(System.currentTimeMillis() < deadline) { "timed out waiting for $what" }
        if (Looper.myLooper() == Looper.getMainLooper()) shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(5)
    }
}
