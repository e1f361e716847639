/*
 * Empties the app's external cache and external files directories on a background thread and logs
 * failures to Sentry. clearAppCache only queues work on a single-thread executor, so calls run one
 * at a time in order. runClearAppCache then resolves both directories from the React context, and
 * clearCacheFolder removes their contents recursively.
 */
package com.jalderix.nitro.galtedex

import reactcontext.ReactContextHolder
import io.sentry.android.core.SentryLogcatAdapter
import java.io.File
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

class HybridAppCacheModule : HybridAppCacheModuleSpec() {
    private val executor: ExecutorService = Executors.newSingleThreadExecutor()

    companion object {
        private const val LOG_TAG = "AppCacheModule"

        private fun runClearAppCache(module: HybridAppCacheModule) {
            try {
                // If reactContext is null, the !! throws here; the catch logs it and nothing is
                // cleared.
                module.clearCacheFolder(ReactContextHolder.reactContext!!.externalCacheDir)
                module.clearCacheFolder(ReactContextHolder.reactContext!!.getExternalFilesDir(null))
            } catch (e: Exception) {
                SentryLogcatAdapter.e(LOG_TAG, "Error while clearing cache", e)
            }
        }
    }

    private fun clearCacheFolder(dir: File?) {
        if (dir == null || !dir.isDirectory) {
            return
        }
        try {
            // listFiles gives null on an I/O error, which ends the pass quietly.
            val files = dir.listFiles() ?: return
            for (file in files) {
                if (file.isDirectory) {
                    // A directory is emptied before its own delete, because delete succeeds only
                    // on an empty directory. The top directory itself is kept.
                    clearCacheFolder(file)
                }
                file.delete()
            }
        } catch (e: Exception) {
            // ignore
        }
    }

    override fun clearAppCache() {
        executor.execute { runClearAppCache(this) }
    }
}
