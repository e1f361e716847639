// Stand-in for AndroidX lifecycle's LiveData and its Flow adapter (androidx.lifecycle, served as
// AARs from Google's repository only): observers on the main thread get the latest value, and a
// Flow is collected while the LiveData has observers.
package androidx.lifecycle

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

fun interface Observer<T> {
    fun onChanged(value: T)
}

abstract class LiveData<T> {
    private val observers = mutableListOf<Observer<in T>>()
    private var set = false

    var value: T? = null
        protected set(value) {
            field = value
            set = true
            @Suppress("UNCHECKED_CAST")
            observers.toList().forEach { it.onChanged(value as T) }
        }

    fun observeForever(observer: Observer<in T>) {
        observers += observer
        @Suppress("UNCHECKED_CAST")
        if (set) observer.onChanged(value as T)
        if (observers.size == 1) onActive()
    }

    fun removeObserver(observer: Observer<in T>) {
        if (observers.remove(observer) && observers.isEmpty()) onInactive()
    }

    protected open fun onActive() {}

    protected open fun onInactive() {}
}

fun <T> Flow<T>.asLiveData(): LiveData<T> = object : LiveData<T>() {
    private var collection: Job? = null

    override fun onActive() {
        collection = CoroutineScope(Dispatchers.Main.immediate).launch { collect { value = it } }
    }

    override fun onInactive() {
        collection?.cancel()
    }
}
