/*
 * Bridges two support features to JavaScript through promises: a voice call flow through the Talk
 * client and an in-app messaging chat through the Zendesk SDK. callStart needs callInitialize to
 * have created the Talk client first. The chat calls are gated by chatInitialized, which only the
 * chatInitialize success callback sets. Showing the chat registers application lifecycle callbacks
 * that track the messaging activities and note when one was sent to the background rather than
 * closed. A later plain launcher relaunch can then reopen the last conversation seen by the event
 * listener, and chatReset tears all of this state down.
 */
package com.jalderix.nitro.galtedex

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatDelegate
import app.callback.CallbackAdapter
import com.facebook.react.bridge.UiThreadUtil
import com.jalderix.nitro.core.Promise
import com.galtedex.whitebitu.SupportAuthHandlerTaskService
import reactcontext.ReactContextHolder
import java.io.File
import java.lang.ref.WeakReference
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import zendesk.android.Zendesk
import zendesk.android.events.ZendeskEvent
import zendesk.android.events.ZendeskEventListener
import zendesk.android.messaging.MessagingScreen
import zendesk.android.messaging.model.UserColors
import zendesk.core.AnonymousIdentity
import zendesk.messaging.android.DefaultMessagingFactory
import zendesk.talk.android.Talk

class HybridSupportModule : HybridSupportModuleSpec() {
    /**
     * Added to the Zendesk instance in chatInitialize's success callback and removed in chatReset,
     * so it only receives events while the chat is initialized.
     */
    private class ChatEventListener(
        private val module: HybridSupportModule,
    ) : ZendeskEventListener {
        // Remembers the latest conversation so it can be reopened later
        override fun onEvent(zendeskEvent: ZendeskEvent) {
            when (zendeskEvent) {
                is ZendeskEvent.ConversationAdded -> module.chatConversationId = zendeskEvent.conversationId
                else -> {}
            }
        }
    }

    init {
        // Each new module overwrites the companion's reference, so it points at the most recently
        // constructed instance without keeping it alive.
        instanceRef = WeakReference(this)
    }

    /**
     * A single instance is kept so the same object can be passed to both addEventListener and
     * removeEventListener.
     */
    private val chatEventListener = ChatEventListener(this)
    /**
     * Stays null until callInitialize succeeds; callStart rejects while it is null.
     */
    private var talk: Talk? = null
    private var chatInitialized = false
    /**
     * Assigned before chatInitialize's early return, so a repeated call still changes what
     * supportChatNightMode reports.
     */
    private var chatThemeType: String? = null

    @Volatile
    private var chatConversationId: String? = null

    /**
     * True when a messaging activity was paused while not finishing, not changing configuration
     * and not closed by chatDismiss.
     */
    @Volatile
    private var chatClearedBySystem = false

    /**
     * True only after a relaunch with a bare ACTION_MAIN intent carrying no extras.
     */
    @Volatile
    private var chatRelaunched = false
    /**
     * Kept so the exact object that was registered can be unregistered.
     */
    private var chatLifecycleCallbacks: Application.ActivityLifecycleCallbacks? = null
    /**
     * Weak references keep finished activities collectable, and the copy-on-write list lets
     * lifecycle callbacks edit it while chatIsPresented iterates.
     */
    private val chatActivities = CopyOnWriteArrayList<WeakReference<Activity>>()
    /**
     * Holds activities that chatDismiss is finishing, so their pause is not counted as the system
     * clearing the chat.
     */
    private val chatClosingActivities = ConcurrentHashMap.newKeySet<Activity>()

    override fun callInitialize(config: SupportCallConfig): Promise<Unit> {
        val promise = Promise<Unit>()
        try {
            // A missing React context throws here, and the catch turns that into a rejection.
            val context = ReactContextHolder.reactContext!!.applicationContext

            zendesk.core.Zendesk.INSTANCE.init(
                context,
                config.zendeskUrl,
                config.appId,
                config.clientId,
            )
            zendesk.core.Zendesk.INSTANCE.setIdentity(AnonymousIdentity())
            talk = Talk.create(zendesk.core.Zendesk.INSTANCE)

            promise.resolve(Unit)
        } catch (t: Throwable) {
            promise.reject(t)
        }
        return promise
    }

    override fun callStart(digitalLine: String): Promise<Unit> {
        val promise = Promise<Unit>()
        val activity = ReactContextHolder.reactContext?.currentActivity
        val talk = talk

        when {
            // The activity is checked first, so if both are missing the rejection reads "No
            // Activity available".
            activity == null -> promise.reject(IllegalStateException("No Activity available"))
            talk == null -> promise.reject(IllegalStateException("Talk not initialized"))
            else ->
                try {
                    talk.startCallSetupFlow(activity, digitalLine, null)
                    // Resolves once the setup flow has been launched, not when the call ends.
                    promise.resolve(Unit)
                } catch (t: Throwable) {
                    promise.reject(t)
                }
        }
        return promise
    }

    override fun chatClearStorage() {
        // Resets first, so the SDK is invalidated and chat activities are finished before their
        // stored files are deleted.
        chatReset()

        val context = ReactContextHolder.reactContext!!.applicationContext

        context.cacheDir
            .listFiles()
            ?.filter { it.name.startsWith(SUPPORT_CHAT_STORAGE_PREFIX) }
            ?.forEach { it.deleteRecursively() }

        // For example, a file named "zendesk.store.xml" is removed through
        // deleteSharedPreferences("zendesk.store"), the name without its extension.
        File(context.applicationInfo.dataDir, "shared_prefs")
            .listFiles()
            ?.filter { it.name.startsWith(SUPPORT_CHAT_STORAGE_PREFIX) }
            ?.forEach { file -> context.deleteSharedPreferences(file.nameWithoutExtension) }
    }

    override fun chatInitialize(config: SupportChatConfig): Promise<Unit> {
        chatThemeType = config.themeType
        // A repeated call resolves at once without building a new factory, so new colors take
        // effect only after chatReset.
        if (chatInitialized) return Promise.resolved(Unit)

        val messagingFactory = supportChatMessagingFactory(config)
        val promise = Promise<Unit>()
        try {
            Zendesk.initialize(
                ReactContextHolder.reactContext!!,
                config.channelKey,
                { zendesk ->
                    zendesk.addEventListener(chatEventListener)
                    chatInitialized = true
                    promise.resolve(Unit)
                },
                { promise.reject(it) },
                messagingFactory,
            )
        } catch (t: Throwable) {
            promise.reject(t)
        }
        return promise
    }

    /**
     * A reference whose activity has been collected, or an activity that is finishing or
     * destroyed, does not count as presented.
     */
    override fun chatIsPresented(): Boolean = chatActivities.any { reference -> reference.get()?.let { !it.isFinishing && !it.isDestroyed } == true }

    override fun chatLogIn(token: String): Promise<Unit> {
        val promise = Promise<Unit>()
        if (!chatInitialized) {
            promise.reject(IllegalStateException("Zendesk instance not initialized"))
            return promise
        }

        Zendesk.instance.loginUser(
            token,
            { promise.resolve(Unit) },
            { promise.reject(it) },
        )
        return promise
    }

    override fun chatLogOut(): Promise<Unit> {
        val promise = Promise<Unit>()
        if (!chatInitialized) {
            promise.reject(IllegalStateException("Zendesk instance not initialized"))
            return promise
        }

        Zendesk.instance.logoutUser(
            { promise.resolve(Unit) },
            {
                // A logout that fails only because no user is logged in is treated as success.
                if (supportChatIsLogOutNoUserError(it)) {
                    promise.resolve(Unit)
                } else {
                    promise.reject(it)
                }
            },
        )
        return promise
    }

    override fun chatSetAuthHandler(handler: Variant_NullType_______Promise_Promise_String__?) {
        // Only the Second variant carries a handler; null or any other variant clears the
        // delegate.
        val getToken = (handler as? Variant_NullType_______Promise_Promise_String__.Second)?.value
        if (getToken == null) {
            Zendesk.setAuthenticationDelegate(null)
            return
        }
        // The adapter hands onInvalidAuth to runChatAuthHandler, whatever its kind.
        Zendesk.setAuthenticationDelegate(CallbackAdapter(getToken, 0))
    }

    /**
     * A null screen opens the SDK's default messaging screen.
     */
    override fun chatOpen(): Promise<Unit> = chatOpenScreen(null)

    override fun chatReset() {
        // Unregistering first stops the lifecycle handlers from reacting to the finishes done at
        // the end of this method.
        supportChatUnregisterLifecycleCallbacks()
        if (chatInitialized) {
            // Guarded because Zendesk.instance is only read once initialization has completed.
            Zendesk.instance.removeEventListener(chatEventListener)
        }

        Zendesk.invalidate()
        chatInitialized = false
        chatConversationId = null
        chatClosingActivities.clear()
        chatClearedBySystem = false
        chatRelaunched = false
        supportChatFinishActivities()
    }

    /**
     * Opens the last recorded conversation, or the default screen if none was recorded.
     */
    override fun chatRestore(): Promise<Unit> = chatOpenScreen(chatConversationScreen())

    fun chatRestoreAfterLauncherRelaunch(intent: Intent) {
        // A launcher icon tap gives ACTION_MAIN with no extras and sets the flag; an intent with
        // extras clears it.
        chatRelaunched = intent.action == Intent.ACTION_MAIN && intent.extras == null
        // Any other kind of launch also forgets an earlier system clearing, so only a direct
        // launcher relaunch can restore the chat.
        if (!chatRelaunched) chatClearedBySystem = false
        chatRestoreIfRelaunched()
    }

    override fun chatDismiss(): Promise<Unit> {
        val promise = Promise<Unit>()
        // finish runs on the UI thread, and the promise resolves once finishing has been
        // requested, not after the activities are destroyed.
        UiThreadUtil.runOnUiThread {
            chatActivities.forEach { reference ->
                val activity = reference.get()
                if (activity != null) {
                    // Marked before finish so onActivityPaused treats the pause as a deliberate
                    // close.
                    chatClosingActivities.add(activity)
                    activity.finish()
                }
            }
            chatActivities.clear()
            promise.resolve(Unit)
        }
        return promise
    }

    private fun chatOpenScreen(screen: MessagingScreen?): Promise<Unit> {
        val promise = Promise<Unit>()
        if (!chatInitialized) {
            promise.reject(IllegalStateException("Zendesk instance not initialized"))
            return promise
        }

        try {
            // The React context is not an Activity, so starting an activity from it needs
            // FLAG_ACTIVITY_NEW_TASK.
            chatShow(screen, Intent.FLAG_ACTIVITY_NEW_TASK)
            promise.resolve(Unit)
        } catch (t: Throwable) {
            promise.reject(t)
        }
        return promise
    }

    private fun chatConversationScreen(): MessagingScreen? =
        chatConversationId?.let { MessagingScreen.Conversation(it, MessagingScreen.ExitAction.Close) }

    fun chatRestoreIfRelaunched() {
        // Both flags must be set, and both are cleared before showing, so each relaunch restores
        // the chat at most once.
        if (!chatRelaunched || !chatClearedBySystem) return
        chatRelaunched = false
        chatClearedBySystem = false
        if (chatInitialized) {
            runCatching {
                // Added NO_ANIMATION makes the chat reappear without a transition; any failure is
                // swallowed by runCatching.
                chatShow(chatConversationScreen(), Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_NO_ANIMATION)
            }
        }
    }

    private fun chatShow(
        screen: MessagingScreen?,
        intentFlags: Int,
    ) {
        // Registering unregisters any earlier callbacks first, so only one set is ever active.
        supportChatRegisterLifecycleCallbacks()
        val messaging = Zendesk.instance.messaging
        val context = ReactContextHolder.reactContext!!
        when {
            screen == null -> messaging.showMessaging(context, intentFlags)
            else -> messaging.showMessaging(context, screen, intentFlags)
        }
    }

    private fun supportChatFinishActivities() {
        // Takes a snapshot of the live activities and clears the list before finishing them.
        val activities = chatActivities.mapNotNull { it.get() }
        chatActivities.clear()
        if (activities.isNotEmpty()) {
            activities.forEach { activity ->
                activity.runOnUiThread {
                    // Each finish is posted to that activity's UI thread, and the isFinishing
                    // check skips activities that are already closing.
                    if (!activity.isFinishing) {
                        activity.finish()
                    }
                }
            }
        }
    }

    /**
     * Any activity whose class is in the zendesk.messaging package counts as a chat screen.
     */
    fun supportChatIsActivity(activity: Activity): Boolean = activity.javaClass.name.startsWith("zendesk.messaging")

    private fun supportChatIsLogOutNoUserError(throwable: Throwable): Boolean =
        throwable.javaClass.name == "zendesk.conversationkit.android.ConversationKitError\$IncorrectAccessLevelForAction"

    private fun supportChatMessagingFactory(config: SupportChatConfig): DefaultMessagingFactory {
        // Without light colors the defaults are used even if dark colors are set; light colors
        // alone give a factory with only light colors.
        val colorsLight =
            config.colorsLight
                ?: return DefaultMessagingFactory()

        val factoryLight = supportChatUserColors(colorsLight)
        val colorsDark =
            config.colorsDark
                ?: return DefaultMessagingFactory(factoryLight)

        return DefaultMessagingFactory(
            factoryLight,
            supportChatUserColors(colorsDark),
        )
    }

    /**
     * Throws for any value other than "light" or "dark", including null before chatInitialize has
     * stored a theme.
     */
    fun supportChatNightMode(): Int =
        when (chatThemeType) {
            "light" -> AppCompatDelegate.MODE_NIGHT_NO
            "dark" -> AppCompatDelegate.MODE_NIGHT_YES
            else -> throw IllegalArgumentException("Invalid themeType: $chatThemeType")
        }

    private fun supportChatRegisterLifecycleCallbacks() {
        supportChatUnregisterLifecycleCallbacks()
        // If the application context is not an Application, nothing is registered and chat
        // activities go untracked.
        val application = ReactContextHolder.reactContext!!.applicationContext as? Application ?: return
        val callbacks =
            object : Application.ActivityLifecycleCallbacks {
                override fun onActivityResumed(activity: Activity) {
                    if (supportChatIsActivity(activity)) {
                        // Removing and then re-adding avoids duplicates and moves the resumed
                        // activity to the end of the list.
                        chatActivities.removeIf { it.get() === activity }
                        chatActivities.add(WeakReference(activity))
                    }
                }

                override fun onActivityPaused(activity: Activity) {
                    if (supportChatIsActivity(activity)) {
                        // Pressing Home gives true; back or finish gives false through
                        // isFinishing; rotation gives false. Because of short-circuiting, a
                        // dismissed activity is usually already finishing, so its closing-set
                        // entry is left for onActivityDestroyed to remove.
                        chatClearedBySystem = !(activity.isFinishing || activity.isChangingConfigurations || chatClosingActivities.remove(activity))
                    }
                }

                override fun onActivityDestroyed(activity: Activity) {
                    if (supportChatIsActivity(activity)) {
                        chatActivities.removeIf { it.get() === activity }
                        chatClosingActivities.remove(activity)
                        // When the system destroys a background chat during a relaunch, this lets
                        // the chat reopen right away.
                        if (chatRelaunched) chatRestoreIfRelaunched()
                    }
                }

                override fun onActivityCreated(
                    activity: Activity,
                    savedInstanceState: Bundle?,
                ) {} // no-op

                override fun onActivityStarted(activity: Activity) {} // no-op

                override fun onActivityStopped(activity: Activity) {} // no-op

                override fun onActivitySaveInstanceState(
                    activity: Activity,
                    outState: Bundle,
                ) {} // no-op
            }
        chatLifecycleCallbacks = callbacks
        application.registerActivityLifecycleCallbacks(callbacks)
    }

    private fun supportChatUnregisterLifecycleCallbacks() {
        val application = ReactContextHolder.reactContext!!.applicationContext as? Application ?: return
        chatLifecycleCallbacks?.let(application::unregisterActivityLifecycleCallbacks)
        chatLifecycleCallbacks = null
    }

    /**
     * Each color goes through toInt, and the arguments must stay in the same order as the
     * UserColors constructor's parameters.
     */
    private fun supportChatUserColors(colors: SupportChatColors): UserColors =
        UserColors(
            colors.onMessage.toInt(),
            colors.message.toInt(),
            colors.action.toInt(),
            colors.onAction.toInt(),
            colors.primary.toInt(),
            colors.onPrimary.toInt(),
            colors.onBusinessMessage.toInt(),
            colors.businessMessage.toInt(),
            colors.background.toInt(),
            colors.onBackground.toInt(),
            colors.onSecondaryAction.toInt(),
            colors.error.toInt(),
            colors.onError.toInt(),
            colors.notify.toInt(),
            colors.onNotify.toInt(),
        )

    companion object {
        // Exposed as a plain static field, so non-Kotlin code can read it without an accessor.
        @JvmField
        @Volatile
        var instanceRef: WeakReference<HybridSupportModule>? = null

        /**
         * The SDK found the chat token invalid: the service keeps the app running while the JS
         * handler fetches a new token, which goes to the SDK.
         */
        @JvmStatic
        fun runChatAuthHandler(
            getToken: Func_std__shared_ptr_Promise_std__shared_ptr_Promise_std__string____,
            error: Throwable,
            updateToken: (String) -> Unit,
        ) {
            val intent = Intent(ReactContextHolder.reactContext!!, SupportAuthHandlerTaskService::class.java)
            // The same intent is kept so the service it started can be stopped once a token
            // arrives.
            ReactContextHolder.reactContext!!.startService(intent)

            // The handler resolves to a promise that in turn yields the token
            getToken
                .invoke()
                .then { promise ->
                    promise.then {
                        // The token reaches the SDK before the service is stopped.
                        updateToken(it)
                        ReactContextHolder.reactContext!!.stopService(intent)
                    }
                }
        }

        // Used both for cache entries and for shared-preferences files in chatClearStorage.
        private const val SUPPORT_CHAT_STORAGE_PREFIX = "zendesk."
    }
}
