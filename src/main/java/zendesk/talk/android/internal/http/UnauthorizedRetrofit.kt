/*
 * A Dagger qualifier that sets one binding apart from others of its type.
 */
package zendesk.talk.android.internal.http

import javax.inject.Qualifier

@Qualifier
@Retention(AnnotationRetention.RUNTIME)
internal annotation class UnauthorizedRetrofit
