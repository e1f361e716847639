package com.jalderix.nitro.galtedex

import com.jalderix.nitro.core.Promise
import java.util.concurrent.CountDownLatch
import testsupport.idleMainLooperUntil

/** What a promise settles to, running the main looper while it waits, as JavaScript awaits it. */
fun <T> Promise<T>.outcome(timeoutMs: Long = 5000): Result<T> {
    val settled = CountDownLatch(1)
    var outcome: Result<T>? = null
    then { outcome = Result.success(it); settled.countDown() }
    catch { outcome = Result.failure(it); settled.countDown() }
    idleMainLooperUntil(timeoutMs, "the promise to settle") { settled.count == 0L }
    return outcome!!
}

fun <T> Promise<T>.await(): T = outcome().getOrThrow()
