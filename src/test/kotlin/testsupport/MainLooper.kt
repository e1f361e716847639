package testsupport

import android.os.Looper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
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

/** Runs [block] on the main dispatcher, turning the main looper until it returns. */
fun <T> runOnMainLooper(timeoutMs: Long = 5000, block: suspend CoroutineScope.() -> T): T {
    val result = CoroutineScope(Dispatchers.Main).async(block = block)
    idleMainLooperUntil(timeoutMs, "the coroutine") { result.isCompleted }
    return runBlocking { result.await() }
}
