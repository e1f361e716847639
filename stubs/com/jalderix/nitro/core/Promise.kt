// Stand-in for the Nitro runtime's Promise (react-native-nitro-modules), whose real one settles
// through JNI: a promise that settles once, in Kotlin, and runs its listeners then.
package com.jalderix.nitro.core

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class Promise<T> {
    private var result: Result<T>? = null
    private val onResolved = mutableListOf<(T) -> Unit>()
    private val onRejected = mutableListOf<(Throwable) -> Unit>()

    fun resolve(result: T) = settle(Result.success(result))

    fun reject(error: Throwable) = settle(Result.failure(error))

    fun then(listener: (T) -> Unit): Promise<T> {
        val settled = synchronized(this) { result.also { if (it == null) onResolved.add(listener) } }
        settled?.onSuccess(listener)
        return this
    }

    fun catch(listener: (Throwable) -> Unit): Promise<T> {
        val settled = synchronized(this) { result.also { if (it == null) onRejected.add(listener) } }
        settled?.onFailure(listener)
        return this
    }

    private fun settle(outcome: Result<T>) {
        val (resolvedListeners, rejectedListeners) = synchronized(this) {
            if (result != null) return
            result = outcome
            (onResolved.toList() to onRejected.toList()).also { onResolved.clear(); onRejected.clear() }
        }
        outcome.onSuccess { value -> resolvedListeners.forEach { it(value) } }
            .onFailure { error -> rejectedListeners.forEach { it(error) } }
    }

    companion object {
        private val defaultScope = CoroutineScope(Dispatchers.Default)

        fun <T> resolved(result: T): Promise<T> = Promise<T>().apply { resolve(result) }

        fun <T> rejected(error: Throwable): Promise<T> = Promise<T>().apply { reject(error) }

        fun <T> async(scope: CoroutineScope = defaultScope, run: suspend () -> T): Promise<T> {
            val promise = Promise<T>()
            scope.launch {
                try {
                    promise.resolve(run())
                } catch (e: Throwable) {
                    promise.reject(e)
                }
            }
            return promise
        }
    }
}
