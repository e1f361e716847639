package zendesk.talk.android.internal.call

import javax.inject.Scope

/**
 * One instance per CallComponent, shared by the call service and the call screen.
 */
@Scope
@Retention(AnnotationRetention.RUNTIME)
internal annotation class CallScreenScope
