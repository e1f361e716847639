package zendesk.talk.android.internal.call

import android.os.Bundle
import android.view.Gravity
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import javax.inject.Inject
import javax.inject.Provider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import zendesk.talk.android.AudioOutput
import zendesk.talk.android.R
import zendesk.talk.android.internal.call.service.TalkCallService

/**
 * The call screen: the call's state and elapsed time, with mute, audio output and end buttons. It shows
 * the call that TalkCallService runs, and closes when there is none.
 */
internal class TalkCallActivity : FragmentActivity() {

    @Inject
    internal lateinit var viewModelProvider: Provider<TalkCallViewModel>

    @Inject
    internal lateinit var stopwatchTimeFormatter: StopwatchTimeFormatter

    @Inject
    internal lateinit var proximitySensor: ProximitySensor

    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)

    override fun onCreate(savedInstanceState: Bundle?) {
        val callComponent = TalkCallService.callComponent
        callComponent?.inject(this)
        super.onCreate(savedInstanceState)
        if (callComponent == null) {
            finish()
            return
        }
        val viewModel = ViewModelProvider(this, TalkCallViewModelFactory(viewModelProvider))[TalkCallViewModel::class.java]

        val title = TextView(this).apply { textSize = TITLE_SIZE_SP }
        val time = TextView(this)
        val mute = button(R.string.call_view_mute) { viewModel.onViewAction(TalkCallViewAction.ToggleMute) }
        val speaker = button(R.string.call_view_speaker) { viewModel.onViewAction(TalkCallViewAction.ToggleAudio) }
        val end = button(R.string.call_view_end) {
            viewModel.onViewAction(TalkCallViewAction.Finish)
            finish()
        }
        setContentView(
            LinearLayout(this).apply {
                orientation = LinearLayout.VERTICAL
                gravity = Gravity.CENTER
                listOf(title, time, mute, speaker, end).forEach(::addView)
            }
        )

        scope.launch {
            viewModel.state.collect { state ->
                title.setText(state.toTitle())
                time.text = stopwatchTimeFormatter.format(state.timeElapsed)
                mute.setText(if (state.muted) R.string.call_view_unmute else R.string.call_view_mute)
                if (state is TalkCallState.InProgress) {
                    proximitySensor.allowDimScreenBasedOnProximity()
                } else {
                    proximitySensor.disableDimScreenBasedOnProximity()
                }
            }
        }
        scope.launch {
            viewModel.audioDevices.collect { devices ->
                val onSpeakers = devices.any { it.isActive && it.audioOutput == AudioOutput.SPEAKERS }
                speaker.setText(if (onSpeakers) R.string.call_view_handset else R.string.call_view_speaker)
            }
        }
    }

    override fun onDestroy() {
        scope.cancel()
        if (this::proximitySensor.isInitialized) proximitySensor.disableDimScreenBasedOnProximity()
        super.onDestroy()
    }

    private fun button(text: Int, onClick: () -> Unit) = Button(this).apply {
        setText(text)
        setOnClickListener { onClick() }
    }

    private companion object {
        const val TITLE_SIZE_SP = 24f
    }
}
