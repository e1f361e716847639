/*
 * Names the three dispatchers that injected code runs coroutines on.
 */
package zendesk.talk.android.internal

import kotlinx.coroutines.CoroutineDispatcher

interface CoroutinesDispatchers {

    val main: CoroutineDispatcher
    val io: CoroutineDispatcher
    val default: CoroutineDispatcher
}
