/*
 * Builds every requested ViewModel by taking one instance from the injected Provider; the
 * requested class is never checked, so the cast is unchecked.
 */
package zendesk.talk.android.internal.call

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import javax.inject.Provider

internal class TalkCallViewModelFactory<T : ViewModel?>(private val provider: Provider<T>) :
    ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T = @Suppress("UNCHECKED_CAST") (provider.get() as T)
}
