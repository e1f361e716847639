/*
 * Shows a static loading layout during call setup; the fragment keeps no state.
 */
package zendesk.talk.android.internal.call.setup.loading

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import zendesk.talk.android.R

internal class TalkCallSetupLoadingFragment : Fragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.talk_sdk_call_setup_loading_fragment, container, false)
    }

    companion object {
        fun newInstance() =
            TalkCallSetupLoadingFragment()
    }
}
