package zendesk.talk.android.internal

import javax.inject.Inject
import zendesk.core.CustomNetworkConfig
import zendesk.core.RestServiceProvider

/**
 * The core SDK's REST provider, paired with the network configuration that Talk's services use.
 */
internal class TalkRestServiceProvider @Inject constructor(
    val restServiceProvider: RestServiceProvider,
    val customNetworkConfig: CustomNetworkConfig
)
