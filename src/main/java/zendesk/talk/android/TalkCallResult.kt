package zendesk.talk.android

import lj.e_2

sealed class TalkCallResult {
    class Success(
        val talkCall: TalkCall,
        val statusChanges: e_2,
        val availableAudioDevices: e_2,
    ) : TalkCallResult()

    /**
     * Same cases as LineStatusResult.Failure; both are sealed so when checks stay exhaustive.
     */
    sealed class Failure : TalkCallResult() {
        object DigitalLineNotFound : Failure()
        object Unknown : Failure()
    }
}
