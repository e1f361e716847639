package zendesk.talk.android.internal.call.gsm

import android.Manifest
import android.content.Context
import android.telephony.PhoneStateListener
import android.telephony.TelephonyCallback
import android.telephony.TelephonyManager
import java.util.concurrent.ExecutorService
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.flowOn
import zendesk.talk.android.internal.CoroutinesDispatchers
import zendesk.talk.android.internal.utils.BuildVersionProvider
import zendesk.talk.android.internal.utils.isPermissionGranted

internal class GsmStateProvider(
    private val telephonyManager: TelephonyManager,
    private val coroutinesDispatchers: CoroutinesDispatchers,
    private val context: Context,
    private val buildVersionProvider: BuildVersionProvider,
    private val executor: ExecutorService
) {

    /**
     * True while a phone call rings or goes on. From API 31 the call state needs
     * READ_PHONE_STATE; without it nothing is emitted.
     */
    fun get(): Flow<Boolean> = callbackFlow {
        if (!buildVersionProvider.isAtLeastS()) {
            @Suppress("DEPRECATION")
            val listener = object : PhoneStateListener() {
                @Deprecated("Deprecated in Java")
                override fun onCallStateChanged(state: Int, phoneNumber: String?) {
                    trySend(state != TelephonyManager.CALL_STATE_IDLE)
                }
            }
            @Suppress("DEPRECATION")
            telephonyManager.listen(listener, PhoneStateListener.LISTEN_CALL_STATE)
            @Suppress("DEPRECATION")
            awaitClose { telephonyManager.listen(listener, PhoneStateListener.LISTEN_NONE) }
        } else if (context.isPermissionGranted(Manifest.permission.READ_PHONE_STATE)) {
            val callback = object : TelephonyCallback(), TelephonyCallback.CallStateListener {
                override fun onCallStateChanged(state: Int) {
                    trySend(state != TelephonyManager.CALL_STATE_IDLE)
                }
            }
            telephonyManager.registerTelephonyCallback(executor, callback)
            awaitClose { telephonyManager.unregisterTelephonyCallback(callback) }
        } else {
            awaitClose()
        }
    }.flowOn(coroutinesDispatchers.main)
}
