/*
 * Presents the permission prompt screen of call setup and forwards the user's cancel or allow
 * choice to the view model shared with the hosting activity. Dagger injects the factory in
 * onCreate, the view model is built lazily on the first click, and the buttons are wired once the
 * view exists.
 */
package zendesk.talk.android.internal.call.setup.permissions

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.button.MaterialButton
import javax.inject.Inject
import zendesk.talk.android.R
import zendesk.talk.android.internal.ZendeskTalk
import zendesk.talk.android.internal.call.setup.TalkCallSetupViewModel
import zendesk.talk.android.internal.call.setup.TalkCallSetupViewModelFactory

internal class TalkCallSetupPermissionsFragment : Fragment() {

    @Inject
    internal lateinit var viewModelFactory: TalkCallSetupViewModelFactory

    /**
     * Lazy so ViewModelProvider, which needs the attached activity and the injected factory, runs
     * only when a button is first clicked.
     */
    private val viewModel: TalkCallSetupViewModel by lazy { createViewModel() }

    // Shared with the hosting activity
    private fun createViewModel(): TalkCallSetupViewModel =
        ViewModelProvider(
            requireActivity(),
            viewModelFactory
        )[TalkCallSetupViewModel::class.java]

    /**
     * The unused view parameter lets the method serve as a click listener reference.
     */
    private fun onCancelClicked(view: View) =
        viewModel.cancelSetup()

    private fun onAllowClicked(view: View) =
        viewModel.requestPermission()

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate so viewModelFactory is set before the fragment's
        // lifecycle continues.
        ZendeskTalk.talkComponent.callSetupComponentFactory().create().inject(this)
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.talk_sdk_call_setup_permissions_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<View>(R.id.talk_sdk_android_cancel_btn).setOnClickListener(this::onCancelClicked)
        view.findViewById<MaterialButton>(R.id.talk_sdk_android_allow_btn).setOnClickListener(this::onAllowClicked)
    }

    companion object {
        fun newInstance() =
            TalkCallSetupPermissionsFragment()
    }
}
