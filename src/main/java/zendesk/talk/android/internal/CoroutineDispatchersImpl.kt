/*
 * Answers each dispatcher request with the matching kotlinx Dispatchers value, read through a
 * getter on every access.
 */
package zendesk.talk.android.internal

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import javax.inject.Inject

class CoroutineDispatchersImpl @Inject constructor() : CoroutinesDispatchers {
    override val main: CoroutineDispatcher get() = Dispatchers.Main

    override val io: CoroutineDispatcher get() = Dispatchers.IO

    override val default: CoroutineDispatcher get() = Dispatchers.Default
}
