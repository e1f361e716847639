// Stand-in for AndroidX fragments (androidx.fragment, served as an AAR from Google's repository
// only), over the platform's own fragments: a FragmentActivity that owns a ViewModelStore, and a
// Fragment that reaches it.
package androidx.fragment.app

import android.app.Activity
import android.app.FragmentManager
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

@Suppress("DEPRECATION")
open class Fragment : android.app.Fragment() {
    fun requireActivity(): FragmentActivity =
        checkNotNull(activity as FragmentActivity?) { "Fragment $this not attached to an activity." }
}

open class FragmentActivity : Activity(), ViewModelStoreOwner {
    override val viewModelStore = ViewModelStore()

    @Suppress("DEPRECATION")
    val supportFragmentManager: FragmentManager
        get() = fragmentManager

    override fun onDestroy() {
        super.onDestroy()
        if (!isChangingConfigurations) viewModelStore.clear()
    }
}
