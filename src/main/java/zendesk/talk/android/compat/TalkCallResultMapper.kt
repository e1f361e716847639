/*
 * Maps the Kotlin call result onto the Java-facing compat type, case by case.
 */
package zendesk.talk.android.compat

import androidx.lifecycle.asLiveData
import zendesk.talk.android.TalkCallResult as KotlinTalkCallResult

/**
 * The flows become LiveData, collected while they are observed.
 */
internal fun KotlinTalkCallResult.toCompat(): TalkCallResult = when (this) {
    is KotlinTalkCallResult.Success ->
        TalkCallResult.Success(talkCall, statusChanges.asLiveData(), availableAudioDevices.asLiveData())
    // Both failures are objects, matched by equality and mapped to their same-named compat
    // counterparts.
    KotlinTalkCallResult.Failure.DigitalLineNotFound -> TalkCallResult.Failure.DigitalLineNotFound
    KotlinTalkCallResult.Failure.Unknown -> TalkCallResult.Failure.Unknown
}
