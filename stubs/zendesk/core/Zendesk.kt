// Stand-in for the support SDK's core entry point (zendesk.core.Zendesk, not served by any
// registry): it keeps the account settings that init gives and hands them on as a CoreModule.
package zendesk.core

import android.content.Context

enum class Zendesk {
    INSTANCE;

    private var coreModule: CoreModule? = null
    private var identity: Identity? = null

    fun init(context: Context, zendeskUrl: String, applicationId: String, oauthClientId: String) {
        // The application and client ids identify the account to the support servers; no call
        // made here reads them.
        val configuration = ApplicationConfiguration(zendeskUrl)
        coreModule = CoreModule(context.applicationContext, RestServiceProvider(configuration), configuration)
    }

    fun isInitialized(): Boolean = coreModule != null

    fun setIdentity(identity: Identity) {
        this.identity = identity
    }

    fun coreModule(): CoreModule =
        checkNotNull(coreModule) { "Zendesk.INSTANCE.init(...) has not been called" }
}

interface Identity

class AnonymousIdentity : Identity

class ApplicationConfiguration(val zendeskUrl: String)

class CoreModule(
    val applicationContext: Context,
    val restServiceProvider: RestServiceProvider,
    val applicationConfiguration: ApplicationConfiguration,
)
