package zendesk.talk.android.internal

import javax.inject.Scope

/**
 * One instance per TalkComponent.
 */
@Scope
@Retention(AnnotationRetention.RUNTIME)
internal annotation class TalkScope
