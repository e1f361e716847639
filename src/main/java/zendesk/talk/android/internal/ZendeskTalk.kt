package zendesk.talk.android.internal

import android.content.Context
import android.content.Intent
import java.io.IOException
import javax.inject.Inject
import kotlinx.coroutines.withContext
import retrofit2.Response
import zendesk.core.Zendesk
import zendesk.talk.android.CallData
import zendesk.talk.android.LineStatusResult
import zendesk.talk.android.RecordingConsent
import zendesk.talk.android.RecordingConsentAnswer
import zendesk.talk.android.Talk
import zendesk.talk.android.TalkCallResult
import zendesk.talk.android.internal.call.TalkCallListener
import zendesk.talk.android.internal.call.TalkCallStarter
import zendesk.talk.android.internal.call.creator.ConnectOptionsFactory
import zendesk.talk.android.internal.call.creator.TwilioCallFactory
import zendesk.talk.android.internal.call.setup.TalkCallSetupActivity
import zendesk.talk.android.internal.call.setup.permissions.PermissionHelper
import zendesk.talk.android.internal.status.LineStatusRestService
import zendesk.talk.android.internal.token.AccessTokenRequest
import zendesk.talk.android.internal.token.AccessTokenRestService
import zendesk.talk.android.internal.token.AccessTokenResult
import zendesk.talk.android.internal.utils.isNotFound

@TalkScope
internal class ZendeskTalk @Inject constructor(
    private val accessTokenRestService: AccessTokenRestService,
    private val lineStatusRestService: LineStatusRestService,
    private val connectOptionsFactory: ConnectOptionsFactory,
    private val twilioCallFactory: TwilioCallFactory,
    private val talkCallStarter: TalkCallStarter,
    private val permissionHelper: PermissionHelper,
    private val coroutinesDispatchers: CoroutinesDispatchers
) : Talk {

    override suspend fun lineStatus(digitalLine: String): LineStatusResult = request(
        call = { lineStatusRestService.lineStatus(digitalLine) },
        found = { body ->
            LineStatusResult.Success(
                agentAvailable = body.agentAvailable,
                recordingConsent = when (body.recordingConsent) {
                    "opt_in" -> RecordingConsent.OPT_IN
                    "opt_out" -> RecordingConsent.OPT_OUT
                    else -> null
                }
            )
        },
        notFound = LineStatusResult.Failure.DigitalLineNotFound,
        unknown = LineStatusResult.Failure.Unknown,
    )

    override fun startCallSetupFlow(context: Context, digitalLine: String, successIntent: Intent?) {
        context.startActivity(TalkCallSetupActivity.intent(context, digitalLine, successIntent))
    }

    override fun startCallScreen(context: Context, digitalLine: String, recordingConsentAnswer: RecordingConsentAnswer?) {
        talkCallStarter.start(digitalLine, recordingConsentAnswer)
    }

    override fun arePermissionsGranted(): Boolean = permissionHelper.arePermissionGranted()

    /**
     * Asks for an access token for the line, then connects a Twilio call with it. The call
     * reports its states through the result's statusChanges.
     */
    override suspend fun createCall(callData: CallData): TalkCallResult =
        when (val token = accessToken(callData.digitalLine)) {
            is AccessTokenResult.Success -> {
                val listener = TalkCallListener()
                val call = twilioCallFactory.create(listener, connectOptionsFactory.create(callData, token.token))
                withContext(coroutinesDispatchers.main) { call.startCall() }
                TalkCallResult.Success(call, listener.statusChanges, call.availableAudioDevices)
            }
            AccessTokenResult.Failure.DigitalLineNotFound -> TalkCallResult.Failure.DigitalLineNotFound
            AccessTokenResult.Failure.Unknown -> TalkCallResult.Failure.Unknown
        }

    private suspend fun accessToken(digitalLine: String): AccessTokenResult = request(
        call = { accessTokenRestService.token(AccessTokenRequest(digitalLine)) },
        found = { AccessTokenResult.Success(it.token) },
        notFound = AccessTokenResult.Failure.DigitalLineNotFound,
        unknown = AccessTokenResult.Failure.Unknown,
    )

    /**
     * A REST call's answer: its body when it has one, notFound on 404, unknown on any other
     * failure, including the network's.
     */
    private suspend fun <T, R> request(call: suspend () -> Response<T>, found: (T) -> R, notFound: R, unknown: R): R = try {
        val response = call()
        val body = response.body()
        when {
            response.isSuccessful && body != null -> found(body)
            response.isNotFound() -> notFound
            else -> unknown
        }
    } catch (e: IOException) {
        unknown
    }

    companion object {
        /**
         * The graph of the last created client; the setup and call screens inject from it.
         */
        lateinit var talkComponent: TalkComponent
            private set

        fun create(): Talk {
            talkComponent = DaggerTalkComponent.factory().create(Zendesk.INSTANCE.coreModule())
            return talkComponent.talk()
        }
    }
}
