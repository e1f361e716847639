package com.jalderix.nitro.galtedex

import android.os.Looper
import com.jalderix.nitro.core.Promise
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/** What a promise settles to, running the main looper while it waits, as JavaScript awaits it. */
fun <T> Promise<T>.outcome(timeoutMs: Long = 5000): Result<T> {
    val settled = CountDownLatch(1)
    var outcome: Result<T>? = null
    then { outcome = Result.success(it); settled.countDown() }
    catch { outcome = Result.failure(it); settled.countDown() }
    val deadline = System.currentTimeMillis() + timeoutMs
    while (!settled.await(5, TimeUnit.MILLISECONDS)) {
        if (Looper.myLooper() == Looper.getMainLooper()) shadowOf(Looper.getMainLooper()).idle()
        check(System.currentTimeMillis() < deadline) { "the promise did not settle" }
    }
    return outcome!!
}

fun <T> Promise<T>.await(): T = outcome().getOrThrow()
